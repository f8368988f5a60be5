/*
 * Shows the status text from the home tab's status request as a red snackbar on contentLayout and
 * keeps it in fragment.snackbar. Only the exact reply "Time In" shows nothing.
 */
package app.basket;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.R;

public final class SnackbarResponseListener implements com.android.volley.Response.Listener {
    public final HomeFragment fragment;

    public SnackbarResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        // The comparison below is exact and case-sensitive, so "time in", or "Time In" with a
        // trailing newline, still produces a bar.
        String message = (String) response;
        Log.d("responsed", message);
        // Any answer other than "Time In" is shown as a persistent red snackbar
        if (!message.equals("Time In")) {
            // The bar stays until its close action is used.
            Snackbar bar = Snackbar.make(this.fragment.contentLayout, message, Snackbar.LENGTH_INDEFINITE);
            bar.setAction("إغلاق", new PermissionDownloadClickListener(this, 0));
            bar.setActionTextColor(Color.WHITE);
            // Stored on the fragment so the bar can still be reached after this listener returns.
            this.fragment.snackbar = bar;
            View view = this.fragment.snackbar.getView();
            view.setBackgroundColor(this.fragment.getResources().getColor(R.color.red));
            this.fragment.snackbar.show();
        }
    }
}
