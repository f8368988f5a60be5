/*
 * Volley error listener whose onErrorResponse does nothing, so any request error is dropped.
 */
package app.products;

public final class EmptyErrorListener
        implements com.android.volley.Response.ErrorListener {

    public EmptyErrorListener() {
        super();
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
