package app.loginbutton;

import com.facebook.login.widget.LoginButton;

import com.facebook.AccessToken;

public final class LoginButtonTokenTracker extends com.facebook.AccessTokenTracker {
    public final LoginButton loginButton;

    /**
     * Calls l, then j, on the same button each time a refresh is triggered.
     */
    @Override
    protected final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        this.loginButton.setLoginText(this.loginButton.getLoginText());
    }

    public LoginButtonTokenTracker(LoginButton loginButton) {
        super();
        this.loginButton = loginButton;
    }
}
