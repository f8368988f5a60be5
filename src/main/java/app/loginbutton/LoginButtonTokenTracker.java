package app.loginbutton;

import com.facebook.login.widget.LoginButton;

import com.facebook.AccessToken;

public final class LoginButtonTokenTracker extends com.facebook.AccessTokenTracker {
    public final LoginButton loginButton;

    /**
     * Sets the button's login text again each time the current access token changes.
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
