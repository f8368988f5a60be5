/*
 * POST to the shared routing script with page getUserToken and the chat screen's user id;
 * ChatSendResponseListener sends it after a message is accepted.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.Chat;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class GetUserTokenRequest extends com.android.volley.toolbox.StringRequest {
    public final Chat chat;

    public GetUserTokenRequest(Chat mChat, com.android.volley.Response.Listener mListener, com.android.volley.Response.ErrorListener mErrorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.chat = mChat;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        //Adding params of POST method a HashMap
        params.put("userId", String.valueOf(chat.userId));
        params.put("page", "getUserToken");
        return params;
    }
}
