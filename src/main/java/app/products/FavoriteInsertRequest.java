/*
 * Builds a Volley POST to Routing.php under Backend.url() that adds a product to a user's
 * favorites, as sent by the heart button in FavoritesAdapter. The page field selects
 * "FavoriteProductsInsert", and userId, productId and branchId are fixed at construction.
 */
package app.products;

import java.util.HashMap;
import java.util.Map;

public final class FavoriteInsertRequest extends com.android.volley.toolbox.StringRequest
{
    public final int branchId;
    public final int userId;
    public final String productId;
    
    // Request body parameters
    @Override
    public final Map<String, String> getParams() {
        final HashMap params = new HashMap<>(java.util.Collections.singletonMap("page", "FavoriteProductsInsert"));
        // The integer ids go out as decimal strings, so a userId of 7 is sent as "7" and a
        // branchId of 12 as "12".
        params.put("userId", String.valueOf(this.userId));
        params.put("productId", this.productId);
        params.put("branchId", String.valueOf(this.branchId));
        return params;
    }
    
    public FavoriteInsertRequest(final com.android.volley.Response.Listener responseListener, final com.android.volley.Response.ErrorListener errorListener, final int userId, final String productId, final int branchId) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", responseListener, errorListener);
        this.userId = userId;
        this.productId = productId;
        this.branchId = branchId;
    }
}
