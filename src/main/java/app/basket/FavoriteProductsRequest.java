/*
 * POSTs to the backend routing script for the favorite products of the user and branch held by
 * FavoritesFragment. Volley calls getParams when it builds the body, so the fragment's ids at that
 * moment are sent.
 */
package app.basket;

import android.util.Log;

import java.util.Map;

public final class FavoriteProductsRequest extends com.android.volley.toolbox.StringRequest {
    public final FavoritesFragment favoritesFragment;

    public FavoriteProductsRequest(FavoritesFragment favoritesFragment,
                            com.android.volley.Response.Listener responseListener,
                            com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php",
                responseListener, errorListener);
        this.favoritesFragment = favoritesFragment;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is seeded from an immutable singleton map and copied so that more keys can be
        // added.
        Map<String, String> params = new java.util.HashMap<>(java.util.Collections.singletonMap("page", "FavoriteProductsSelect"));
        params.put("userId", String.valueOf(favoritesFragment.userId));
        params.put("branchId", String.valueOf(favoritesFragment.branchId));
        Log.d("aazc", "" + favoritesFragment.userId);
        return params;
    }
}
