package app.callbacks;

import com.albelio.ixrafen.Ui.Chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the tokens stored for the chat user. Only userId and the page name are sent, with no
 * branch.
 */
public final class GetUserTokenRequest extends g1.i {
    public final Chat chat;

    public GetUserTokenRequest(Chat mChat, f1.p_2.b_2 mListener, f1.p_2.a_2 mErrorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.chat = mChat;
    }

    @Override
    public final Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        //Adding params of POST method a HashMap
        params.put("userId", String.valueOf(chat.userId));
        params.put("page", "getUserToken");
        return params;
    }
}
