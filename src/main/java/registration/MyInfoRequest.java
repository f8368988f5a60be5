/*
 * POSTs the MyInfo call, which asks the routing endpoint for the stored profile of the user whose
 * id the UpdateMyInfo activity holds.
 */
package registration;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albelio.ixrafen.Registiration.UpdateMyInfo;

import java.util.HashMap;
import java.util.Map;

public final class MyInfoRequest extends StringRequest {
    public final UpdateMyInfo activity;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "MyInfo");
        // The id is read when Volley builds the body, so the activity's userId must be set before
        // the request is sent; for example, 42 is sent as "42".
        params.put("userId", String.valueOf(this.activity.userId));
        return params;
    }

    public MyInfoRequest(UpdateMyInfo activity, Response.Listener listener, Response.ErrorListener errorListener){
        super(Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.activity = activity;
    }
}
