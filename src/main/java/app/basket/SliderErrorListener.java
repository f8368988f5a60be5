package app.basket;

/**
 * Ignores slider errors, so the cached slider stays.
 */
public final class SliderErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
