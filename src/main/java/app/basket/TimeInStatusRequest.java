/*
 * Sends a POST to Routing.php on the configured backend, asking the "checkTime" page about the
 * home tab's branch. The form fields are built from the fragment only when Volley asks for them.
 */
package app.basket;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the "checkTime" page for the home tab's branch; the reply is plain text.
 */
public final class TimeInStatusRequest extends com.android.volley.toolbox.StringRequest {
    public final HomeFragment fragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "checkTime");
        // The branch id is read when Volley builds the body, not at construction, so a value set
        // on the fragment before sending is the one that goes out.
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public TimeInStatusRequest(HomeFragment fragment, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.fragment = fragment;
    }
}
