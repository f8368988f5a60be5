package app.loginbutton;

import com.facebook.login.widget.LoginButton;

import core.TokenTracker;

public final class LoginButtonTokenTracker extends TokenTracker {
    public final LoginButton loginButton;

    /**
     * Calls l, then j, on the same button each time a refresh is triggered.
     */
    @Override
    public final void refreshButtonState() {
        this.loginButton.l();
        this.loginButton.j();
    }

    public LoginButtonTokenTracker(LoginButton loginButton) {
        super();
        this.loginButton = loginButton;
    }
}
