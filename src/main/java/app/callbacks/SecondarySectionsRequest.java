/*
 * Volley POST to Routing.php on the backend base URL for the SecondarySections page. Its form body
 * holds the SectionProducts screen's branchId, converted to text, and its mainSectionId, passed as
 * it is. Both are read when Volley builds the body at send time.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.SectionProducts;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class SecondarySectionsRequest extends com.android.volley.toolbox.StringRequest {
    public final SectionProducts products;
    @Override
    public final Map<String, String> getParams() {
        HashMap params = new HashMap<>(java.util.Collections.singletonMap("page", "SecondarySections"));
        params.put("branchId", String.valueOf(products.branchId));
        params.put("mainSectionId", products.mainSectionId);
        return params;
    }
    public SecondarySectionsRequest(SectionProducts products, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener
) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.products = products;
    }
}
