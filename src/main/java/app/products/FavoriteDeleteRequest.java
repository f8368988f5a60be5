/*
 * Volley POST request that asks the backend's Routing.php endpoint to remove a product from a
 * user's favorites for one branch.
 */
package app.products;

import java.util.HashMap;
import java.util.Map;

public final class FavoriteDeleteRequest extends com.android.volley.toolbox.StringRequest {

    public final int userId;
    public final String productId;
    public final int branchId;

    public FavoriteDeleteRequest(com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, int userId, String productId,int branchId) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.userId = userId;
        this.productId = productId;
        this.branchId = branchId;
    }

    /**
     * Volley calls this to build the form-encoded body; the page key selects the delete action,
     * and the two int ids are sent as decimal strings.
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "FavoriteProductsDelete");
        params.put("userId", String.valueOf(userId));
        params.put("productId", productId);
        params.put("branchId", String.valueOf(branchId));
        return params;
    }

}
