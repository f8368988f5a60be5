/*
 * Volley error callback for the chat screen that writes the error's text to the debug log, then
 * shows a long toast with a fixed message on the application context.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.albelio.ixrafen.Ui.Chat;

public final class ChatErrorLogListener implements com.android.volley.Response.ErrorListener {
    public final Chat chat;

    public ChatErrorLogListener(Chat mChat) {
        this.chat = mChat;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("ggddt", error.toString());
        Toast.makeText(chat.getApplicationContext(), "حدث خطأ ما ..   ", Toast.LENGTH_LONG).show();
    }

}
