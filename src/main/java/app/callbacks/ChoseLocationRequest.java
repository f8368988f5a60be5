package app.callbacks;

import com.albelio.ixrafen.Ui.LocationDetection;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends page ChoseLocation to the shared routing endpoint with the user id read from the screen
 * when parameters are built.
 */
public final class ChoseLocationRequest extends g1.i {
    public final LocationDetection detection;
    @Override
    public final Map<String, String> k() {
        HashMap params = android.support.v4.media.a_2.l("page", "ChoseLocation");
        params.put("userId", String.valueOf(this.detection.userId));
        return params;
    }
    public ChoseLocationRequest(LocationDetection detection, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.detection = detection;
    }
}
