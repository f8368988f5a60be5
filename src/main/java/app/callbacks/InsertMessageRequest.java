package app.callbacks;

import com.albelio.ixrafen.Ui.Chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a chat message for the current user and branch. Both ids are read from the chat screen
 * when the parameters are built.
 */
public final class InsertMessageRequest extends g1.i {
    public final Chat chat;
    public final String message;

    public InsertMessageRequest(Chat mChat, f1.p_2.b_2 mListener, f1.p_2.a_2 mErrorListener, String mMessage) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.chat = mChat;
        this.message = mMessage;
    }

    @Override
    public final Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        params.put("message", message);
        params.put("userId", String.valueOf(chat.userId));
        params.put("branchId", String.valueOf(chat.branchId));
        params.put("page", "insertMessage");
        return params;
    }
}
