/*
 * Ignores every request error; the home sections request keeps its database-loaded sections.
 */
package app.basket;

public final class EmptyErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
