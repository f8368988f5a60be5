/*
 * Sends a POST to the backend's Routing.php that selects products of one secondary section. The
 * body parameters come from this request's fields and from the adapter's userId.
 */
package app.products;

import java.util.Map;

public final class ProductsRequest extends com.android.volley.toolbox.StringRequest {
    public final SectionListAdapter sectionAdapter;
    public final String sectionId;
    public final int limit;

    public ProductsRequest(
            SectionListAdapter sectionAdapter,
            com.android.volley.Response.Listener callback,
            com.android.volley.Response.ErrorListener errorListener,
            String sectionId,
            int limit
    ) {
        // Volley passes the reply string to callback and any failure to errorListener.
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", callback, errorListener);
        this.sectionAdapter = sectionAdapter;
        this.sectionId = sectionId;
        this.limit = limit;
    }

    @Override
    public final Map<String, String> getParams() {
        // Built when the request body is created, so userId is read from the adapter then rather
        // than at construction.
        Map<String, String> params = new java.util.HashMap<>(java.util.Collections.singletonMap("page", "selectSecondarySectionProducts"));

        params.put("secondarySectionId", this.sectionId);
        params.put("limit", String.valueOf(this.limit));
        params.put("userId", String.valueOf(this.sectionAdapter.userId));
        return params;
    }
}
