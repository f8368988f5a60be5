/*
 * Volley error callback for the chat screen that shows a long toast with a fixed message on the
 * application context; it ignores the error's details and logs nothing.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.Chat;

public final class ChatErrorToastListener implements com.android.volley.Response.ErrorListener {
    public final Chat chat;

    public ChatErrorToastListener(Chat mChat) {
        this.chat = mChat;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(chat.getApplicationContext(), "حدث خطأ ما ..   ", Toast.LENGTH_LONG).show();
    }

}
