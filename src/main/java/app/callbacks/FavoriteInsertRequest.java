/*
 * POSTs a favorite-product insert to Routing.php for the product shown on the ProductDetails
 * screen.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.ProductDetails;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class FavoriteInsertRequest extends StringRequest {

    public final ProductDetails details;

    public FavoriteInsertRequest(ProductDetails details, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.details = details;
    }

    @Override
    public final Map<String, String> getParams() {
        // userId, productId and branchId are read from details when Volley builds the body, not
        // when the request is constructed. userId and branchId pass through String.valueOf.
        Map param = new HashMap();
        param.put("page", "FavoriteProductsInsert");
        param.put("userId", String.valueOf(details.userId));
        param.put("productId", details.productId);
        param.put("branchId", String.valueOf(details.branchId));
        return param;
    }
}
