/*
 * Builds the POST request that registers a user who signed in through the Facebook SDK. It sends
 * the profile name and email, a fixed password marker, an empty phone number and the push token
 * held by the Login activity.
 */
package registration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albelio.ixrafen.Registiration.Login;

import java.util.HashMap;
import java.util.Map;

public final class FacebookSignUpRequest extends StringRequest {
    public final Login activity;
    public final String name;
    public final String email;

    @Override
    public final Map<String, String> getParams() {
        // Volley calls this when it encodes the body, so the token is read from the activity at
        // send time, not when the request is constructed.
        Map<String, String> params = new HashMap<>();
        params.put("page", "SignUpFacebook");
        params.put("name", this.name);
        // UpdateInfoLoadListener checks for this fixed value and leaves the password field blank
        // for such accounts.
        params.put("password", "facebook");
        params.put("email", this.email);
        params.put("phoneNumber", "");
        params.put("token", this.activity.fcmToken);
        return params;
    }

    public FacebookSignUpRequest(Login activity, Response.Listener listener, Response.ErrorListener errorListener, String name, String email){
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.activity = activity;
        this.name = name;
        this.email = email;
    }
}
