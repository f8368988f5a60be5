/*
 * Success callback that checks the server's reply. When the reply is true, it chains a second POST
 * for the getUserToken page, whose result goes to ChatTokenResponseListener with the same message;
 * any other reply gets a short failure toast.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.albelio.ixrafen.Ui.Chat;

public final class ChatSendResponseListener implements com.android.volley.Response.Listener {
    public final Chat chat;
    public final String message;

    public ChatSendResponseListener(Chat mChat, String mMessage) {
        this.chat = mChat;
        this.message = mMessage;
    }

    @Override
    public final void onResponse(Object response) {
        Log.d("hmbbm100", (String) response);
        // The reply is trimmed before the comparison, so "true" followed by a newline still
        // counts; any other text, including "True", takes the failure branch.
        String inserted = ((String) response).trim();
        if (inserted.equals("true")) {
            // The id comes from shared preferences, with -1 when none is stored, and is handed on
            // as a string, e.g. "-1".
            final String userId = String.valueOf(chat.getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("userId", -1));
            com.android.volley.toolbox.Volley.newRequestQueue(chat).getCache().clear();
            com.android.volley.Request request = new GetUserTokenRequest(chat,
                    new ChatTokenResponseListener(chat, userId, message),
                    new ChatErrorToastListener(chat));
            com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(chat.getApplicationContext());
            // Sets an initial timeout of 0 ms, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            Toast.makeText(chat, "لم يتم إرسال الرسالة", Toast.LENGTH_SHORT).show();
        }
    }
}
