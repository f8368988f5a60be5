/*
 * POSTs a new order to Routing.php with page=newInsertOrder. The location id comes from the
 * constructor and the remaining fields from the CompletePurchase screen.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.CompletePurchase;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class OrderInsertRequest extends StringRequest {

    public final String locationId;
    public final CompletePurchase purchase;

    public OrderInsertRequest(CompletePurchase purchase, Response.Listener listener, Response.ErrorListener errorListener, String idString) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.purchase = purchase;
        locationId = idString;
    }

    @Override
    public final Map<String, String> getParams() {
        // Fields other than locationId are read from purchase when Volley encodes the body, so
        // values changed after construction are the ones sent. productId, allPrice, name, onePrice
        // and quantity carry the purchase's joined and list strings as they are. userId and
        // branchId pass through String.valueOf.
        Map params = new HashMap();
        params.put("page", "newInsertOrder");
        params.put("userId", String.valueOf(purchase.userId));
        params.put("productId", purchase.joinedProductIds);
        params.put("branchId", String.valueOf(purchase.branchId));
        params.put("userNotes", purchase.orderNotes);
        params.put("locationId", locationId);
        params.put("allPrice", purchase.priceList);
        params.put("totalPrice", purchase.totalPrice);
        params.put("name", purchase.productNameList);
        params.put("onePrice", purchase.productPriceList);
        params.put("quantity", purchase.quantityList);
        return params;
    }
}
