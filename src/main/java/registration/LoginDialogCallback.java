/*
 * Turns the Graph profile reply into a FacebookSignUpRequest added to a new Volley queue, with
 * LoginResponseListener and LoginErrorListener both bound to the Login activity.
 */
package registration;

import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.Volley;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.albelio.ixrafen.Registiration.Login;

import org.json.JSONObject;

public final class LoginDialogCallback implements GraphRequest.GraphJSONObjectCallback {
    public final Login activity;

    public LoginDialogCallback(Login activity){
        this.activity = activity;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        // A null object means the profile fetch failed; the user gets a retry toast and no server
        // request is made.
        if (object == null) {
            Toast.makeText(this.activity, "حدث خطأ أثناء التحقق ، يرجى إعادة المحاولة", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = object.optString("name");
        String email = object.optString("email");
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // Email and name also go to the response listener, which stores them in preferences once
        // the server returns a user id.
        Volley.newRequestQueue(this.activity).add(new FacebookSignUpRequest(this.activity, new LoginResponseListener(this.activity, email, name), new LoginErrorListener(this.activity), name, email));
    }
}
