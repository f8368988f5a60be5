/*
 * Acts as the shared failure path for the Login screen: it logs the Volley error, hides the
 * progress bar and shows a retry toast. LoginUserListener also calls it directly with a ParseError
 * when a login reply cannot be parsed.
 */
package registration;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelio.ixrafen.Registiration.Login;

public final class LoginErrorListener implements Response.ErrorListener {
    public final Login activity;

    public LoginErrorListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("nbnm", error.toString());
        error.printStackTrace();
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(this.activity, "حدث خطأ أثناء التحقق ، يرجى إعادة المحاولة", Toast.LENGTH_SHORT).show();
    }
}
