package app.ixrafen.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores request errors, so a failure produces no message and no log.
 */
public final class EmptyErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError e) {
        // empty
    }
}
