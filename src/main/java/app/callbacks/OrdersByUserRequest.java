package app.callbacks;

import com.albelio.ixrafen.Ui.MyOrders;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one user's orders in one branch under page selectOrderByUserId; both ids are read from
 * the screen when parameters are built.
 */
public final class OrdersByUserRequest extends g1.i {
    public final MyOrders orders;
    @Override
    public final Map<String, String> k() {
        HashMap params = android.support.v4.media.a_2.l("page", "selectOrderByUserId");
        params.put("userId", String.valueOf(orders.userId));
        params.put("branchId", String.valueOf(orders.branchId));
        return params;
    }
    public OrdersByUserRequest(MyOrders orders, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.orders = orders;
    }
}
