/*
 * Parses the token list returned for a user and refills the chat's token list with it. It then
 * sends a notification carrying the message to a branch topic. The payload's first field is a
 * fixed prefix plus the chat's user name. The branch id is reloaded from shared preferences before
 * the topic is built. If the reply is not a JSON object with a Token array, the method returns
 * without touching the tokens or sending anything.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.albelio.ixrafen.Models.MessageDataModel;
import com.albelio.ixrafen.NotificationModels.Sender;
import com.albelio.ixrafen.Ui.Chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import notifications.NotificationSendCallback;
import fcm.FcmClient;

public final class ChatTokenResponseListener implements com.android.volley.Response.Listener {
    public final Chat chat;
    public final String userId;
    public final String message;

    public ChatTokenResponseListener(Chat mChat, String mUserId, String mMessage) {
        this.chat = mChat;
        this.userId = mUserId;
        this.message = mMessage;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject((String) response);
            jsonArray = jsonObject.getJSONArray("Token");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The list is cleared first, so each reply replaces the earlier tokens instead of adding
        // to them; rows without a Token string are logged and skipped.
        chat.chatTokens.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject row = null;
            try {
                row = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                String token = row.getString("Token");
                chat.chatTokens.add(token);

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("ParseItem1", "sas");
            }

        }
        Log.d("branc", chat.branchId + chat.userName + userId + message);
        MessageDataModel data = new MessageDataModel("رسالة من:" + chat.userName, userId, message, "chatActivity");
        SharedPreferences sp = chat.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        // Overwrites chat.branchId with the stored value, or -1 when none is stored, so later
        // reads of the Chat field see this value too.
        chat.branchId = sp.getInt("branchId", -1);
        Sender sender = new Sender();
        Log.d("branc", "" + chat.branchId);
        // For a branchId of 3, the token is "/topics/branch3".
        sender.setToken("/topics/branch" + chat.branchId);
        sender.setData(data);
        FcmClient.getService().sendNotification(sender).enqueue(new NotificationSendCallback());
    }
}
