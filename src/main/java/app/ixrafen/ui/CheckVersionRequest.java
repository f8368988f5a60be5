/*
 * Volley POST to the backend's Routing.php whose only body parameter is page=CheckVersion; the
 * caller's listeners get the raw string response or the error.
 */
package app.ixrafen.ui;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class CheckVersionRequest extends com.android.volley.toolbox.StringRequest {
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>(java.util.Collections.singletonMap("page", "CheckVersion"));
        return params;
    }

    public CheckVersionRequest(Response.Listener callback, Response.ErrorListener errorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", callback, errorListener);
    }
}
