/*
 * POSTs to the backend routing script with only page=SelectLogoInSettings and holds no state; the
 * caller's listener reads the logo reply.
 */
package app.basket;

import java.util.Map;

public final class SelectLogoRequest extends com.android.volley.toolbox.StringRequest {
    public SelectLogoRequest(com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", responseListener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        // Copied into a HashMap so that the params map is mutable.
        return new java.util.HashMap<>(java.util.Collections.singletonMap("page", "SelectLogoInSettings"));
    }
}
