package app.callbacks;

import com.albelio.ixrafen.Ui.CompletePurchase;

import java.util.HashMap;
import java.util.Map;

import network.Responses;
import toolbox.ApiRequest;

/**
 * Requests the products listed in orderIds for the purchase's branch. Values are read from
 * purchase each time getParams runs.
 */
public final class SelectProductsRequest extends ApiRequest {

    public final CompletePurchase purchase;

    public SelectProductsRequest(CompletePurchase purchase, Responses.ResponseCallback responseCallback, Responses.ErrorCallback errorCallback) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", responseCallback, errorCallback);
        this.purchase = purchase;
    }

    @Override
    public final Map<String, String> getParams() {
        Map params = (new HashMap());
        params.put("page", "selectManyProductsById");
        params.put("productIds", purchase.orderIds);
        params.put("branchId", String.valueOf(purchase.branchId));
        return params;
    }
}
