/*
 * Handles the string reply to a chat request. It reads the "Chat" array, rebuilds the screen's
 * messages list and the cached Chat table, binds a new ChatAdapter to the message list and scrolls
 * to the last entry. Each message's date text is parsed with the pattern yyyy-MM-dd HH:mm:ss and
 * kept, in memory and in the cache, as epoch milliseconds in string form. A reply that is not JSON
 * or has no "Chat" array goes to ChatInternetErrorListener as a ParseError, and the list is not
 * touched.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.albelio.ixrafen.Ui.Chat;

import app.model.ChatMessage;
import app.products.ChatAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatResponseListener implements com.android.volley.Response.Listener {
    public final Chat chat;

    public ChatResponseListener(Chat chat) {
        this.chat = chat;
    }

    @Override
    public final void onResponse(Object response) {
        String result_string = (String)response;
        Log.d("zzaqmmlp", result_string);
        JSONArray jArray = null;
        try {
            JSONObject jsonObject = new JSONObject(result_string);
            jArray = jsonObject.getJSONArray("Chat");
        } catch (JSONException e) {
            e.printStackTrace();
            new ChatInternetErrorListener(chat).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }

        JSONObject json_data = null;
        // The in-memory list is always cleared, but the cache only when the reply holds at least
        // one message. An empty reply therefore shows an empty list while the stored chat remains.
        chat.messages.clear();
        if(jArray.length() > 0) {
            chat.dbHelper.clearTable("Chat");
        }

        for (int i = 0; i < jArray.length(); i++) {
            try {
                json_data = jArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                json_data = null;
            }
            try {

                String id = json_data.getString("Id");
                String message = json_data.getString("Message");
                String isFromCustomer = json_data.getString("IsFromCustomer");
                String messageDate = json_data.getString("MessageDate");
                String isReadFromAdmin = json_data.getString("IsReadFromAdmin");
                // SimpleDateFormat built this way uses the device's default time zone, so the
                // stored milliseconds depend on that setting.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date mDate = null;
                try {
                    mDate = simpleDateFormat.parse(messageDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                ChatMessage chatMessage = new ChatMessage(id, message, isFromCustomer, String.valueOf(mDate.getTime()), isReadFromAdmin);
                chat.messages.add(chatMessage);

                // cache locally; failures are ignored
                try {
                    chat.dbHelper.insertChat(message, id, isFromCustomer, isReadFromAdmin, String.valueOf(mDate.getTime()));
                } catch(Throwable t) {

                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevUser1", "sas");
            }
        }

        ChatAdapter chatAdapter = new ChatAdapter(chat.messages);
        chat.messageList.setAdapter(chatAdapter);
        // Index size minus one is the last message: with 12 messages it scrolls to index 11, and
        // with none the value passed is -1.
        chat.messageList.scrollToPosition(chat.messages.size() - 1);
        chat.progressBar.setVisibility(View.INVISIBLE);
    }
}
