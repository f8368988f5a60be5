package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.albelio.ixrafen.Ui.Chat;

/**
 * Handles the reply to storing a chat message. Only a body that equals "true" after trimming
 * counts as success.
 */
public final class ChatSendResponseListener implements f1.p_2.b_2 {
    public final Chat chat;
    public final String message;

    public ChatSendResponseListener(Chat mChat, String mMessage) {
        this.chat = mChat;
        this.message = mMessage;
    }

    @Override
    public final void a(Object response) {
        Log.d("hmbbm100", (String) response);
        String inserted = ((String) response).trim();
        if (inserted.equals("true")) {
            // This is the stored user id as a string, or "-1" when none is stored. It is passed on
            // as the sender id.
            final String token = String.valueOf(chat.getSharedPreferences("IxraFen", 0).getInt("userId", -1));
            ((g1.c_2) g1.k_2.a(chat).e).a();
            final Chat mChat = chat;
            final String mMessage = message;
            // On success, the token lookup runs next. Its listener carries the message on to the
            // notification step.
            f1.n_2 request = new GetUserTokenRequest(chat,
                    new ChatTokenResponseListener(mChat, token, mMessage),
                    new ChatErrorToastListener(chat));
            f1.o queue = g1.k_2.a(chat.getApplicationContext());
            request.w = new f1.f_2(0);
            queue.a(request);
        } else {
            Toast.makeText(chat, "لم يتم إرسال الرسالة", Toast.LENGTH_SHORT).show();
        }
    }
}
