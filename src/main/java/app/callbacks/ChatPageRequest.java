/*
 * Form-encoded POST to the shared routing script with page set to Chat, carrying the chat screen's
 * user and branch ids and a fixed isAdmin of false.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.Chat;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class ChatPageRequest extends com.android.volley.toolbox.StringRequest {
    public final Chat chat;

    public ChatPageRequest(Chat mChat, com.android.volley.Response.Listener mListener, com.android.volley.Response.ErrorListener mErrorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.chat = mChat;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "Chat");
        params.put("userId", String.valueOf(chat.userId));
        params.put("branchId", String.valueOf(chat.branchId));
        params.put("isAdmin","false");
        return params;
    }
}
