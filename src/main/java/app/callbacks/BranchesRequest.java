/*
 * Volley POST to Routing.php on the backend base URL that asks for the Branches page and sends the
 * screen's branchId as a form field.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.BranchInfo;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class BranchesRequest extends com.android.volley.toolbox.StringRequest {
    public final BranchInfo branchInfo;
    @Override
    public final Map<String, String> getParams() {
        HashMap params = new HashMap<>(java.util.Collections.singletonMap("page", "Branches"));
        params.put("branchId", String.valueOf(branchInfo.branchId));
        return params;
    }
    public BranchesRequest(BranchInfo branchInfo, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.branchInfo = branchInfo;
    }
}
