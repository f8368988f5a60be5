/*
 * Volley error callback that shows a long toast with a fixed message for any failure, using the
 * chat activity itself rather than its application context.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.Chat;

public final class ChatInternetErrorListener implements com.android.volley.Response.ErrorListener {
    public final Chat chat;

    public ChatInternetErrorListener(Chat mChat) {
        this.chat = mChat;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(chat, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
