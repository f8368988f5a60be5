package app.callbacks;

import android.view.View;

import com.albelio.ixrafen.Ui.AboutApp;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class AboutAppErrorListener implements Response.ErrorListener {

    public final AboutApp app;

    public AboutAppErrorListener(AboutApp app) {
        this.app = app;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // On request failure, contactLinks is replaced with what the local helper has stored.
        // Anything thrown here is swallowed.
        try {
            app.contactLinks = app.helper.getAboutApp();
            app.progressBar.setVisibility(View.INVISIBLE);
        } catch (Throwable throwable) {
        }
    }
}
