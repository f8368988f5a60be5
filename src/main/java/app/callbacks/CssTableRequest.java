package app.callbacks;

import java.util.HashMap;
import java.util.Map;

import network.Responses;
import toolbox.ApiRequest;

/**
 * Requests the CssTable page with only the page selector. No user or branch is sent.
 */
public final class CssTableRequest extends ApiRequest {

    public CssTableRequest(Responses.ResponseCallback listener, Responses.ErrorCallback errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
    }

    @Override
    public final Map<String, String> getParams() {
        Map param = new HashMap();
        param.put("page", "CssTable");
        return param;
    }
}
