/*
 * After an order is placed, reads the "Token" array from a Volley reply into purchase.productIds
 * and then sends an FCM notification about the new order. The notification targets a topic built
 * from the branch id stored in the "IxraFen" SharedPreferences and carries the user's id and full
 * name. Its result goes to NotificationCallback, which reaches the purchase screen back through
 * this listener.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.albelio.ixrafen.Models.MessageDataModel;
import com.albelio.ixrafen.NotificationModels.Sender;
import com.albelio.ixrafen.Ui.CompletePurchase;

import fcm.FcmClient;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderTokenResponseListener implements Response.Listener {

    public final CompletePurchase purchase;

    public OrderTokenResponseListener(CompletePurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onResponse(Object response) {
        String responseString = (String) response;
        JSONArray elements = null;

        try {
            JSONObject orderObject = new JSONObject(responseString);
            // A reply without a "Token" array returns before productIds is cleared and before any
            // notification is sent.
            elements = orderObject.getJSONArray("Token");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // productIds is reused to hold the Token strings, replacing whatever ids it held.
        purchase.productIds.clear();

        for (int i = 0; i < elements.length(); ++i) {
            JSONObject item = null;
            try {
                item = elements.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                String idToken = item.getString("Token");
                purchase.productIds.add(idToken);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("AppDebug1", "sas");
            }
        }

        MessageDataModel data = new MessageDataModel("طلبية جديدة", String.valueOf(purchase.userId), "طلب جديد من مستخدم:" + purchase.userFullName, "orderActivity");
        SharedPreferences sharedPreferences = purchase.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        // branchId is overwritten from preferences before the topic is built. If no value is
        // stored it becomes -1, giving the topic "/topics/branch-1".
        purchase.branchId = sharedPreferences.getInt("branchId", -1);
        Sender sender = new Sender();
        sender.setToken("/topics/branch" + purchase.branchId);
        sender.setData(data);
        FcmClient.getService().sendNotification(sender).enqueue(new NotificationCallback(this));
    }
}
