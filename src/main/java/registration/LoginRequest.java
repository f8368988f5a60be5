/*
 * Sends email and password login credentials to the routing endpoint, together with the push token
 * kept on the Login activity. Each body build also starts a refresh of that token from Firebase
 * Messaging. The refresh writes back to the activity asynchronously, so the token sent is whatever
 * the activity already held. A newer token only reaches requests built later from the same
 * activity.
 */
package registration;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.albelio.ixrafen.Registiration.Login;

import java.util.HashMap;
import java.util.Map;

public final class LoginRequest extends StringRequest {
    public final Login activity;
    public final String password;
    public final String email;

    /**
     * Password and email are stored as given and copied into the form body by getParams each time
     * Volley asks for it.
     */
    public LoginRequest(Login activity, Response.Listener listener, Response.ErrorListener errorListener, String password, String email) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.activity = activity;
        this.password = password;
        this.email = email;
    }

    @Override
    public final Map<String, String> getParams() {
        // refreshes the stored push token; the request below uses the value known at this moment
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public final void onComplete(Task<String> task) {
                // If the refresh fails, the stored token stays unchanged and only a warning is
                // logged.
                if (!task.isSuccessful()) {
                    Log.w("aa", "failed to get token");
                    return;
                }
                // This overwrites the activity field that FacebookSignUpRequest also reads, so a
                // later Facebook sign-up from this screen sends the refreshed token.
                LoginRequest.this.activity.fcmToken = task.getResult();
                Log.d("zqomn", LoginRequest.this.activity.fcmToken);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("page", "Login");
        params.put("password", this.password);
        params.put("email", this.email);
        params.put("token", this.activity.fcmToken);
        return params;
    }
}
