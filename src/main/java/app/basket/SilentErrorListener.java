/*
 * Ignores every request error; a failed status request shows no snackbar.
 */
package app.basket;

public final class SilentErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
