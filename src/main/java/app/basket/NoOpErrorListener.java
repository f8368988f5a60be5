/*
 * Error handler that discards Volley errors, for requests whose failure needs no reaction.
 */
package app.basket;

public final class NoOpErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // No-op
    }
}
