/*
 * Volley error callback for the order details screen that shows a long fixed toast;
 * OrderDetailsResponseListener also calls it directly when a reply cannot be parsed.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.OrderDetails;

public final class OrderDetailsInternetErrorListener implements com.android.volley.Response.ErrorListener {
    public final OrderDetails orderDetails;

    public OrderDetailsInternetErrorListener(OrderDetails mOrderDetails) {
        this.orderDetails = mOrderDetails;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(orderDetails.getApplicationContext(), "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
