/*
 * Posts page "NewProducts" with the HomeFragment's branchId to the backend's Routing.php. Volley
 * calls getParams while building the body, so branchId is read at send time, not at construction.
 */
package app.basket;

import java.util.HashMap;
import java.util.Map;

public final class NewProductsRequest extends com.android.volley.toolbox.StringRequest {
    public final HomeFragment fragment;

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "NewProducts");
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public NewProductsRequest(HomeFragment fragment, com.android.volley.Response.Listener callback, com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", callback, errorListener);
        this.fragment = fragment;
    }
}
