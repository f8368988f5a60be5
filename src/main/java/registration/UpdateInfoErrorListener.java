/*
 * Recovers the UpdateMyInfo screen after a failed request: it shows a long connectivity toast,
 * hides the progress bar and re-enables the save button so the user can try again.
 */
package registration;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelio.ixrafen.Registiration.UpdateMyInfo;

public final class UpdateInfoErrorListener implements Response.ErrorListener {
    public final UpdateMyInfo activity;

    public UpdateInfoErrorListener(UpdateMyInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity.getApplicationContext(),
                "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        this.activity.saveButton.setEnabled(true);
    }
}
