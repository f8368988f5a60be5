package registration;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.albelio.ixrafen.Registiration.Login;

public final class LoginCallback implements FacebookCallback<LoginResult> {
    public final Login activity;

    public LoginCallback(Login activity){
        this.activity = activity;
    }
}
