/*
 * Volley error callback for the NotificationHistory screen. It ignores the VolleyError and shows a
 * fixed Arabic message as a long toast through the application context.
 * NotificationResponseListener also calls it for replies it cannot parse.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.NotificationHistory;

public final class NotificationErrorListener implements com.android.volley.Response.ErrorListener {
    public final NotificationHistory history;
    public NotificationErrorListener(NotificationHistory history) {
        this.history = history;
    }
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        String errorMessage = "يرجى التأكد من الاتصال بالانترنت";
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(history.getApplicationContext(), errorMessage, duration);
        toast.show();
    }
}
