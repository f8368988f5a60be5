/*
 * Handles the string reply to the user's orders request. It reads the "Orders" array, rebuilds the
 * screen's orders list and the cached MyOrders table, binds a fresh OrderAdapter and shows the
 * order count. A reply that cannot be parsed is only logged, with no error callback, and leaves
 * the screen, cache and progress bar as they were. Each entry's totalRows value is copied into
 * orderCount; the last one read is what the count view shows, and each cached row stores the value
 * current at its insert.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.albelio.ixrafen.Ui.MyOrders;

import app.model.Order;
import app.products.OrderAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyOrdersResponseListener implements com.android.volley.Response.Listener {
    public final MyOrders orders;
    public MyOrdersResponseListener(MyOrders orders) {
        this.orders = orders;
    }
    @Override
    public final void onResponse(Object response) {
        String result_string = (String)response;

        JSONArray jArray = null;
        try {
            JSONObject jsonObject = new JSONObject(result_string);
            jArray = jsonObject.getJSONArray("Orders");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        JSONObject json_data = null;

        Log.d("theresponse", result_string);

        // The list and cache are cleared even for an empty array. In that case the no-orders text
        // is made visible, and it is only ever made visible here, never hidden.
        orders.orders.clear();
        orders.dbHelper.clearTable("MyOrders");

        Log.d("newLogM", "" + jArray.length());

        if (jArray.length() == 0) {
            orders.noOrdersTextView.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < jArray.length(); i++) {
            try {
                json_data = jArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                json_data = null;
            }
            try {

                String orderId = json_data.getString("Id");
                String totalPrice = json_data.getString("TotalPrice");
                String deliveryDate = json_data.getString("DeliveryDate");
                String orderDate = json_data.getString("OrderDate");
                String locationId = json_data.getString("LocationId");
                String status = json_data.getString("Status");
                String userNotes = json_data.getString("UserNotes");
                // An entry missing any of these eight fields throws, so it is neither listed nor
                // cached.
                orders.orderCount = json_data.getString("totalRows");

                Order order = new Order(totalPrice, deliveryDate, orderDate, locationId, status, userNotes, orderId);
                orders.orders.add(order);

                orders.dbHelper.insertOrder(totalPrice, deliveryDate, orderDate, locationId, status, userNotes, orderId, orders.orderCount);
            }
            catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevUser1", "sas");
            }
        }

        OrderAdapter orderAdapter = new OrderAdapter(orders.orders);
        orders.ordersList.setAdapter(orderAdapter);
        // If no entry parsed, the previous value of orderCount is shown.
        orders.totalOrdersNumberView.setText(orders.orderCount);
        orders.progressBar.setVisibility(View.INVISIBLE);
    }
}
