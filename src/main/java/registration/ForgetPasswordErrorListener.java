/*
 * Handles a failed forgot-password request by showing a long connectivity toast and hiding the
 * activity's progress bar, so the form can be used again.
 */
package registration;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelio.ixrafen.Registiration.ForgetPassword;

public final class ForgetPasswordErrorListener implements Response.ErrorListener {
    public final ForgetPassword activity;

    public ForgetPasswordErrorListener(ForgetPassword activity){
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity.getApplicationContext(),
                "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
        this.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
