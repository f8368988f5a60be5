package app.callbacks;

import com.albelio.ixrafen.Ui.NotificationHistory;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends page GeneralNotifications to the shared routing endpoint; notifications are fetched per
 * branch, with the id read when parameters are built.
 */
public final class GeneralNotificationsRequest extends g1.i {
    public final NotificationHistory history;
    @Override
    public final Map<String, String> k() {
        HashMap params = android.support.v4.media.a_2.l("page", "GeneralNotifications");
        params.put("branchId", String.valueOf(history.branchId));
        return params;
    }
    public GeneralNotificationsRequest(NotificationHistory history, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.history = history;
    }
}
