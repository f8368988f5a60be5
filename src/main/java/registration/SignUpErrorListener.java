/*
 * Shows a long connectivity toast when the sign-up request fails; the SignUp progress bar is not
 * touched.
 */
package registration;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelio.ixrafen.Registiration.SignUp;

public final class SignUpErrorListener implements Response.ErrorListener {
    public final SignUp activity;

    public SignUpErrorListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity.getApplicationContext(),
                "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
