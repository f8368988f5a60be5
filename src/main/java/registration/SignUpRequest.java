/*
 * Sends the email sign-up form to the routing endpoint. It carries name, password, email and phone
 * as given, plus the push token held by the SignUp activity at the moment Volley encodes the body.
 */
package registration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albelio.ixrafen.Registiration.SignUp;

import java.util.HashMap;
import java.util.Map;

public final class SignUpRequest extends StringRequest {

    public final SignUp activity;
    public final String name;
    public final String password;
    public final String email;
    public final String phone;

    public SignUpRequest(SignUp activity, Response.Listener listener, Response.ErrorListener errorListener, String name, String password, String email, String phone){
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.activity = activity;
        this.name = name;
        this.password = password;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "SignUp");
        params.put("name", this.name);
        params.put("password", this.password);
        params.put("email", this.email);
        // Two phone keys go out: phoneNumber always carries the fixed text 0, while the entered
        // number travels as phone.
        params.put("phoneNumber", "0");
        // The token is read from the activity at send time, not at construction, so it must be set
        // before the request leaves the queue.
        params.put("token", this.activity.fcmToken);
        params.put("phone", this.phone);
        return params;
    }
}
