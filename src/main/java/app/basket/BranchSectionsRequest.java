/*
 * POST request to the backend's Routing.php that asks for page "Sections" for the
 * SectionsFragment's branchId. Volley calls getParams when it builds the body, so the branchId
 * sent is the one held at that moment, not at construction.
 */
package app.basket;

import java.util.HashMap;
import java.util.Map;

public final class BranchSectionsRequest extends com.android.volley.toolbox.StringRequest {
    public final SectionsFragment fragment;

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "Sections");
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public BranchSectionsRequest(SectionsFragment fragment, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.fragment = fragment;
    }
}
