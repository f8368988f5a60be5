/*
 * POST to the shared routing script with page FavoriteProductsDelete, sending the same user,
 * product and branch fields as the favorite check.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.ProductDetails;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class FavoriteProductsDeleteRequest extends com.android.volley.toolbox.StringRequest {
    public final ProductDetails productDetails;

    public FavoriteProductsDeleteRequest(ProductDetails mProductDetails, com.android.volley.Response.Listener mListener, com.android.volley.Response.ErrorListener mErrorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.productDetails = mProductDetails;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "FavoriteProductsDelete");
        params.put("userId", String.valueOf(productDetails.userId));
        params.put("productId", productDetails.productId);
        params.put("branchId", String.valueOf(productDetails.branchId));
        return params;
    }
}
