package app.basket;

import android.util.Log;

import java.util.Map;

public final class FavoriteProductsRequest extends g1.i {
    public final FavoritesFragment favoritesFragment;

    public FavoriteProductsRequest(FavoritesFragment favoritesFragment,
                            f1.p_2.b_2 responseListener,
                            f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php",
                responseListener, errorListener);
        this.favoritesFragment = favoritesFragment;
    }

    @Override
    public final Map<String, String> k() {
        Map<String, String> params = android.support.v4.media.a_2.l("page", "FavoriteProductsSelect");
        params.put("userId", String.valueOf(favoritesFragment.userId));
        params.put("branchId", String.valueOf(favoritesFragment.branchId));
        Log.d("aazc", "" + favoritesFragment.userId);
        return params;
    }
}
