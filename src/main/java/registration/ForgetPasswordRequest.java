/*
 * POSTs the forgot-password call to the routing endpoint. The email is read from the
 * ForgetPassword activity when Volley builds the body, not when the request is created.
 */
package registration;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.albelio.ixrafen.Registiration.ForgetPassword;

import java.util.HashMap;
import java.util.Map;

public final class ForgetPasswordRequest extends StringRequest {
    public final ForgetPassword activity;

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "ForgotPassword");
        // The activity's email field must already be set when the queue sends this request,
        // because that is the moment this value is taken.
        params.put("email", this.activity.email);
        Log.d("saq", this.activity.email);
        return params;
    }

    public ForgetPasswordRequest(ForgetPassword activity, Response.Listener listener, Response.ErrorListener errorListener){
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.activity = activity;
    }
}
