/*
 * Sends the edited profile, with name, password, email and phone as given, to the routing endpoint
 * under updateMyInfo, tagged with the UpdateMyInfo activity's userId. Unlike SignUpRequest, the
 * entered phone goes in phoneNumber and no push token is sent.
 */
package registration;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albelio.ixrafen.Registiration.UpdateMyInfo;

import java.util.HashMap;
import java.util.Map;

public final class UpdateInfoRequest extends StringRequest {
    public final UpdateMyInfo activity;
    public final String name;
    public final String password;
    public final String email;
    public final String phone;

    public UpdateInfoRequest(UpdateMyInfo activity, Response.Listener listener, Response.ErrorListener errorListener, String name, String password, String email, String phone){
        super(Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.activity = activity;
        this.name = name;
        this.password = password;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "updateMyInfo");
        params.put("name", this.name);
        params.put("password", this.password);
        params.put("email", this.email);
        params.put("phoneNumber", this.phone);
        // The id is read from the activity when the body is built and sent as decimal text; for
        // example, 42 becomes "42".
        params.put("userId", String.valueOf(this.activity.userId));
        return params;
    }
}
