package app.basket;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.albelio.ixrafen.Common.CaptureAct;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts the barcode scanner with CaptureAct as the capture screen and the prompt "Scanning code".
 * Orientation is left unlocked.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;

    public ScanClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Acts only on API 24 or later. On older devices the click does nothing.
        if (Build.VERSION.SDK_INT >= 24) {
            f9.a_2 integrator = new f9.a_2(this.fragment.j());
            integrator.d = CaptureAct.class;
            integrator.b.put("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
            List formats = f9.a_2.f;
            // A null format list means no SCAN_FORMATS extra is added, so the scan is not limited
            // to particular formats.
            integrator.c = null;
            integrator.b.put("PROMPT_MESSAGE", "Scanning code");
            // Falls back to the library's CaptureActivity. This branch is not taken here, because
            // d was set above.
            if (integrator.d == null) {
                integrator.d = CaptureActivity.class;
            }
            Intent intent = new Intent(integrator.a, integrator.d);
            intent.setAction("com.google.zxing.client.android.SCAN");
            if (integrator.c != null) {
                StringBuilder sb = new StringBuilder();
                for (String format : integrator.c) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(format);
                }
                intent.putExtra("SCAN_FORMATS", sb.toString());
            }
            // These are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, so an
            // existing scanner on the back stack is brought forward rather than stacked again.
            intent.addFlags(67108864);
            intent.addFlags(524288);
            // Copies each option in b into the intent with its typed putExtra. Any other type is
            // sent as its toString(). For example, SCAN_ORIENTATION_LOCKED goes as boolean false
            // and PROMPT_MESSAGE as a String.
            for (Map.Entry entry : (Set<Map.Entry>) integrator.b.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if (value instanceof Float) {
                    intent.putExtra(key, (Float) value);
                } else if (value instanceof Bundle) {
                    intent.putExtra(key, (Bundle) value);
                } else if (value instanceof int[]) {
                    intent.putExtra(key, (int[]) value);
                } else if (value instanceof long[]) {
                    intent.putExtra(key, (long[]) value);
                } else if (value instanceof boolean[]) {
                    intent.putExtra(key, (boolean[]) value);
                } else if (value instanceof double[]) {
                    intent.putExtra(key, (double[]) value);
                } else if (value instanceof float[]) {
                    intent.putExtra(key, (float[]) value);
                } else if (value instanceof String[]) {
                    intent.putExtra(key, (String[]) value);
                } else {
                    intent.putExtra(key, value.toString());
                }
            }
            // The result comes back through onActivityResult of integrator.a, with request code
            // integrator.e.
            integrator.a.startActivityForResult(intent, integrator.e);
        }
    }
}
