/*
 * Volley POST to Routing.php on the backend base URL for the GeneralNotifications page. The form
 * parameters are the page name and the NotificationHistory screen's branchId as text. The caller
 * supplies the success and error listeners, and the success listener receives the raw string
 * reply.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.NotificationHistory;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class GeneralNotificationsRequest extends com.android.volley.toolbox.StringRequest {
    public final NotificationHistory history;
    @Override
    public final Map<String, String> getParams() {
        HashMap params = new HashMap<>(java.util.Collections.singletonMap("page", "GeneralNotifications"));
        params.put("branchId", String.valueOf(history.branchId));
        return params;
    }
    public GeneralNotificationsRequest(NotificationHistory history, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.history = history;
    }
}
