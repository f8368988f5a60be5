package app.basket;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the "Sections" page for the home tab's branch. getParams() reads branchId when the request is
 * built, so branchId must be set before queueing.
 */
public final class SectionsRequest extends com.android.volley.toolbox.StringRequest {
    public final HomeFragment fragment;

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "Sections");
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public SectionsRequest(HomeFragment fragment, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.fragment = fragment;
    }
}
