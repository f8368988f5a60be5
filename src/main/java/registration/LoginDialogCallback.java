package registration;

import com.facebook.GraphRequest;
import com.albelio.ixrafen.Registiration.Login;

public final class LoginDialogCallback implements GraphRequest.GraphJSONObjectCallback {
    public final Login activity;

    public LoginDialogCallback(Login activity){
        this.activity = activity;
    }
}
