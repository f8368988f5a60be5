package app.callbacks;

import android.view.View;

import com.albelio.ixrafen.Ui.AboutApp;

import network.RequestError;
import network.Responses;

public final class AboutAppErrorListener implements Responses.ErrorCallback {

    public final AboutApp app;

    public AboutAppErrorListener(AboutApp app) {
        this.app = app;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        // On request failure, imageItems is replaced with what the local helper has stored.
        // Anything thrown here is swallowed.
        try {
            app.imageItems = app.helper.loadImages();
            app.progressBar.setVisibility(View.INVISIBLE);
        } catch (Throwable throwable) {
        }
    }
}
