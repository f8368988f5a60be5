/*
 * Volley POST to Routing.php on the backend base URL that requests the ChoseLocation page for the
 * LocationDetection screen's user. The form body carries the page name and the userId as text,
 * read when Volley asks for the parameters at send time.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.LocationDetection;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class ChoseLocationRequest extends com.android.volley.toolbox.StringRequest {
    public final LocationDetection detection;
    @Override
    public final Map<String, String> getParams() {
        HashMap params = new HashMap<>(java.util.Collections.singletonMap("page", "ChoseLocation"));
        params.put("userId", String.valueOf(this.detection.userId));
        return params;
    }
    public ChoseLocationRequest(LocationDetection detection, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.detection = detection;
    }
}
