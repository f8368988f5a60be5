/*
 * POST to the shared routing script with page getOrderDetails for one order, identified only by
 * the screen's orderId string.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.OrderDetails;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class OrderDetailsRequest extends com.android.volley.toolbox.StringRequest {
    public final OrderDetails orderDetails;

    public OrderDetailsRequest(OrderDetails mOrderDetails, com.android.volley.Response.Listener mListener, com.android.volley.Response.ErrorListener mErrorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.orderDetails = mOrderDetails;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "getOrderDetails");
        params.put("orderId", orderDetails.orderId);
        return params;
    }
}
