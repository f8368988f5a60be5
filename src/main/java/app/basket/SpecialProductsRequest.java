package app.basket;

import java.util.HashMap;
import java.util.Map;

public final class SpecialProductsRequest extends com.android.volley.toolbox.StringRequest {
    public final HomeFragment fragment;

    /**
     * Parameters for this request. branchId is read when getParams() runs, so it is "-1" when preferences
     * hold no branch.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "SpecialProducts");
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public SpecialProductsRequest(HomeFragment fragment, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.fragment = fragment;
    }
}
