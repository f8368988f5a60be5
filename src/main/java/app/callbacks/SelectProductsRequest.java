/*
 * POSTs page=selectManyProductsById to Backend.url() plus "Routing.php", sending the joined
 * product ids and the branch id as a string. Replies and failures go to the callbacks given to the
 * constructor.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.CompletePurchase;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Requests the products listed in joinedProductIds for the purchase's branch. Values are read from
 * purchase each time getParams runs.
 */
public final class SelectProductsRequest extends StringRequest {

    public final CompletePurchase purchase;

    public SelectProductsRequest(CompletePurchase purchase, Response.Listener responseCallback, Response.ErrorListener errorCallback) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", responseCallback, errorCallback);
        this.purchase = purchase;
    }

    @Override
    public final Map<String, String> getParams() {
        // branchId passes through String.valueOf, so the -1 that OrderTokenResponseListener stores
        // when no branch is saved would be sent as "-1".
        Map params = new HashMap();
        params.put("page", "selectManyProductsById");
        params.put("productIds", purchase.joinedProductIds);
        params.put("branchId", String.valueOf(purchase.branchId));
        return params;
    }
}
