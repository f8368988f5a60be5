package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.Chat;

/**
 * Shows a generic long toast for any chat request error, without logging the error.
 */
public final class ChatErrorToastListener implements f1.p_2.a_2 {
    public final Chat chat;

    public ChatErrorToastListener(Chat mChat) {
        this.chat = mChat;
    }

    @Override
    public final void a(f1.s_2 error) {
        Toast.makeText(chat.getApplicationContext(), "حدث خطأ ما ..   ", Toast.LENGTH_LONG).show();
    }

}
