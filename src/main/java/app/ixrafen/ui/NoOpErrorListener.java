/*
 * Volley error handler that ignores every failure, so the request's error goes unreported.
 */
package app.ixrafen.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // empty
    }
}
