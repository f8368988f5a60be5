/*
 * POST to the shared routing script with page insertMessage, sending the message text given at
 * construction together with the chat screen's user and branch ids.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.Chat;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class InsertMessageRequest extends com.android.volley.toolbox.StringRequest {
    public final Chat chat;
    public final String message;

    public InsertMessageRequest(Chat mChat, com.android.volley.Response.Listener mListener, com.android.volley.Response.ErrorListener mErrorListener, String mMessage) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.chat = mChat;
        this.message = mMessage;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("message", message);
        params.put("userId", String.valueOf(chat.userId));
        params.put("branchId", String.valueOf(chat.branchId));
        params.put("page", "insertMessage");
        return params;
    }
}
