/*
 * POST to the shared routing script for the getUserToken page, with the user id taken from the
 * purchase screen instead of the chat screen.
 */
package app.callbacks;

import com.albelio.ixrafen.Ui.CompletePurchase;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;

public final class CompletePurchaseTokenRequest extends com.android.volley.toolbox.StringRequest {
    public final CompletePurchase completePurchase;

    public CompletePurchaseTokenRequest(CompletePurchase mCompletePurchase, com.android.volley.Response.Listener mListener, com.android.volley.Response.ErrorListener mErrorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", mListener, mErrorListener);
        this.completePurchase = mCompletePurchase;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Adding params of POST method a HashMap
        params.put("userId", String.valueOf(completePurchase.userId));
        params.put("page", "getUserToken");
        return params;
    }
}
