/*
 * Error handler for the favorites request that shows a long toast asking the user to check the
 * connection. ProductsResponseListener also calls it directly when the reply is not valid JSON.
 */
package app.basket;

import android.widget.Toast;

public final class NoInternetErrorListener implements com.android.volley.Response.ErrorListener {
    public final FavoritesFragment favoritesFragment;

    public NoInternetErrorListener(FavoritesFragment favoritesFragment) {
        this.favoritesFragment = favoritesFragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(favoritesFragment.context, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
