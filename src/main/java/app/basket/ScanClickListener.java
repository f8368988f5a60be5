/*
 * Starts a ZXing barcode scan with CaptureAct as the capture screen, accepting every code type and
 * leaving orientation unlocked. On devices below API level 24 the click does nothing.
 */
package app.basket;

import android.os.Build;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.albelio.ixrafen.Common.CaptureAct;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScanClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;

    public ScanClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The integrator is built on the fragment's activity, so the scan result returns to
            // that activity rather than to the fragment.
            new IntentIntegrator(this.fragment.getActivity()).setCaptureActivity(CaptureAct.class).setOrientationLocked(false).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES).setPrompt("Scanning code").initiateScan();
        }
    }
}
