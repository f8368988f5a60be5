/*
 * Reacts to the forgot-password reply by comparing the body as plain text. Only the exact string
 * SUCCESS sends the user back to the Login screen; every other body keeps them on this form.
 */
package registration;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.albelio.ixrafen.Registiration.ForgetPassword;
import com.albelio.ixrafen.Registiration.Login;

public final class ForgetPasswordResponseListener implements Response.Listener {
    public final ForgetPassword activity;

    public ForgetPasswordResponseListener(ForgetPassword activity){
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String string_response = (String) response;
        Log.d("aaq", string_response + "");
        // Any other body, including SUCCESS with trailing whitespace or different case, takes the
        // failure branch, which also hides the progress bar.
        if (string_response.equals("SUCCESS")) {
            Toast.makeText(this.activity, "تم إرسال إيميل", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(activity, Login.class);
            activity.startActivity(intent);
            // Finishing removes this screen, so Back from Login does not return to the
            // forgot-password form.
            activity.finish();
        } else {
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.INVISIBLE);

        }
    }
}
