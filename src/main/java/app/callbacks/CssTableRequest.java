/*
 * Builds a POST to Backend.url() plus "Routing.php" carrying the single form field page=CssTable.
 * Volley reads getParams when encoding the body and routes the result to the given listeners.
 */
package app.callbacks;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class CssTableRequest extends StringRequest {

    public CssTableRequest(Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
    }

    @Override
    public final Map<String, String> getParams() {
        Map param = new HashMap();
        param.put("page", "CssTable");
        return param;
    }
}
