/*
 * Handles the profile-update reply as plain text. The exact body SUCCESS re-enables the form,
 * confirms with a toast, opens MainActivity and finishes the edit screen. Any other body shows a
 * failure toast and leaves the user on the form with saving re-enabled.
 */
package registration;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.Registiration.UpdateMyInfo;

public final class UpdateInfoResponseListener implements Response.Listener {
    public final UpdateMyInfo activity;

    public UpdateInfoResponseListener(UpdateMyInfo activity){
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String string_response = (String) response;
        Log.d("responsez", string_response);
        // The match uses equals, so case and surrounding whitespace must fit exactly for the
        // success branch.
        if (string_response.equals("SUCCESS")) {
            this.activity.saveButton.setEnabled(true);
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this.activity, "تم تعديل المعلومات بنجاح", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "عذرا لم يتم تعديل المعلومات!", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.saveButton.setEnabled(true);
        }
    }
}
