/*
 * Turns the getOrderDetails reply into the order screen's item list, a fresh copy of the
 * OrderDetails table, and the total, order number and fare views. The in-memory list and the table
 * are both cleared, then each parsed row is added to both, so they hold the same rows. A reply
 * that is not a JSON object with an OrderDetails array is treated like a connection error and
 * leaves the list, table and views untouched.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.albelio.ixrafen.Ui.OrderDetails;

import app.model.CartItem;
import app.products.SelectOrderAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderDetailsResponseListener implements com.android.volley.Response.Listener {
    public final OrderDetails orderDetails;

    public OrderDetailsResponseListener(OrderDetails mOrderDetails) {
        this.orderDetails = mOrderDetails;
    }

    @Override
    public final void onResponse(Object response) {
        Log.d("asdas", (String) response);
        JSONObject jsonObject;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject((String) response);
            jsonArray = jsonObject.getJSONArray("OrderDetails");
        } catch (JSONException mE) {
            mE.printStackTrace();
            // Calls the error listener directly with a ParseError, so a bad reply shows the same
            // toast as a network failure; the spinner stays visible because the method returns
            // here.
            new OrderDetailsInternetErrorListener(orderDetails).onErrorResponse(new com.android.volley.ParseError(mE));
            return;
        }
        orderDetails.orderItems.clear();
        orderDetails.dbHelper.clearTable("OrderDetails");
        Log.d("newLogM", "" + jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject row = null;
            try {
                row = jsonArray.getJSONObject(i);
            } catch (JSONException mE) {
                mE.printStackTrace();
            }
            try {
                String id = row.getString("Id");
                // Every item overwrites orderTotal and orderFare, so after the loop they hold the
                // last item's "AllPrice" and "Fare". An empty array leaves the earlier values.
                orderDetails.orderTotal = row.getString("AllPrice");
                String onePrice = row.getString("OnePrice");
                String count = row.getString("Quantity");
                String name = row.getString("Name");
                String pictureLink = row.getString("PictureLink");
                orderDetails.orderFare = row.getString("Fare");
                Log.d("pictureLaz", orderDetails.orderFare);
                // Each CartItem gets the order total as it stands after this row, alongside the
                // row's own unit price and quantity.
                final CartItem cartItem = new CartItem(id, orderDetails.orderTotal, onePrice, count, name, pictureLink);
                orderDetails.orderItems.add(cartItem);
                orderDetails.dbHelper.insertOrderDetail(id, orderDetails.orderTotal, onePrice, count, name, pictureLink, orderDetails.orderId);

            } catch (JSONException mE) {
                mE.printStackTrace();
                Log.d("ParseItem1", "sas");
            }
        }

        orderDetails.itemsAdapter = new SelectOrderAdapter(orderDetails.orderItems);
        orderDetails.itemsList.setAdapter(orderDetails.itemsAdapter);
        orderDetails.totalPriceView.setText(orderDetails.orderTotal);
        orderDetails.totalOrdersView.setText(orderDetails.orderId);
        // The fare is shown after the lira sign, e.g. a last Fare of "5" gives "₺ 5";
        // totalOrdersView shows the order id, not a count.
        orderDetails.fareView.setText("₺ " + orderDetails.orderFare);
        orderDetails.progressBar.setVisibility(View.INVISIBLE);
    }
}
