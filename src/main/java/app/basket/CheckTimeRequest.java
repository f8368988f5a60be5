/*
 * POSTs to the backend routing script to ask whether ordering is open for the basket fragment's
 * branch; the listeners the caller supplies read the reply.
 */
package app.basket;

import java.util.Map;

public final class CheckTimeRequest extends com.android.volley.toolbox.StringRequest {
    public final BasketFragment fragment;

    public CheckTimeRequest(BasketFragment fragment,
                     com.android.volley.Response.Listener responseListener,
                     com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php",
                responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> getParams() {
        // The map is copied into a HashMap because singletonMap is immutable and the put below
        // would throw.
        Map<String, String> params = new java.util.HashMap<>(java.util.Collections.singletonMap("page", "checkTime"));
        params.put("branchId", String.valueOf(fragment.branchId));
        return params;
    }
}
