package app.callbacks;

import com.albelio.ixrafen.Ui.OrderDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the items of one order. orderId is read from the screen when the parameters are built,
 * not copied in the constructor.
 */
public final class OrderDetailsRequest extends g1.i {
    public final OrderDetails orderDetails;

    public OrderDetailsRequest(OrderDetails mOrderDetails, f1.p_2.b_2 mListener, f1.p_2.a_2 mErrorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.orderDetails = mOrderDetails;
    }

    @Override
    public final Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "getOrderDetails");
        params.put("orderId", orderDetails.orderId);
        return params;
    }
}
