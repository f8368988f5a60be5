/*
 * Volley POST to Routing.php on the backend base URL for the selectOrderByUserId page. The form
 * body sends the MyOrders screen's userId and branchId as text. Both are read when Volley builds
 * the body at send time, not when the request is constructed.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.MyOrders;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class OrdersByUserRequest extends com.android.volley.toolbox.StringRequest {
    public final MyOrders orders;
    @Override
    public final Map<String, String> getParams() {
        HashMap params = new HashMap<>(java.util.Collections.singletonMap("page", "selectOrderByUserId"));
        params.put("userId", String.valueOf(orders.userId));
        params.put("branchId", String.valueOf(orders.branchId));
        return params;
    }
    public OrdersByUserRequest(MyOrders orders, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.orders = orders;
    }
}
