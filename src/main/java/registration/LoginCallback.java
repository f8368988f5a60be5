/*
 * Receives the Facebook login result and, on success, chains a Graph "me" request whose reply
 * LoginDialogCallback turns into a server sign-up. Cancel and error only reset the Login screen's
 * progress bar, and error also shows a retry toast.
 */
package registration;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.albelio.ixrafen.Registiration.Login;

public final class LoginCallback implements FacebookCallback<LoginResult> {
    public final Login activity;

    public LoginCallback(Login activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(LoginResult result) {
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new LoginDialogCallback(this.activity));
        Bundle parameters = new Bundle();
        // Only id, name and email are requested; LoginDialogCallback reads name and email with
        // optString, which yields empty strings if the user withheld either.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // The profile arrives later through the callback, so onSuccess returns before anything is
        // sent to the server.
        request.executeAsync();
    }

    @Override
    public final void onCancel() {
        this.activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onError(FacebookException error) {
        Log.d("nbnm", error.toString());
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(this.activity, "حدث خطأ أثناء التحقق ، يرجى إعادة المحاولة", Toast.LENGTH_SHORT).show();
    }
}
