package app.loginbutton;

import com.facebook.login.widget.LoginButton;

import settings.AppSettings;
import settings.AppSettingsManager;

/**
 * Queries settings on whatever thread runs this task, then posts the button update to the UI
 * thread.
 */
public final class LoginButtonUpdateTask implements Runnable {
    public final LoginButton loginButton;
    public final String applicationId;

    @Override
    public final void run() {
        // Each entry point bails out once CrashShield has flagged its object, and hands any
        // throwable to CrashShield instead of letting it escape.
        if (crashshield.CrashShield.isObjectCrashing(this)) {
            return;
        }

        try {
            final AppSettings settings = AppSettingsManager.querySettings(applicationId, false);

            loginButton.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (crashshield.CrashShield.isObjectCrashing(this)) {
                        return;
                    }

                    try {
                        LoginButton loginButton1 = loginButton;
                        AppSettings settings1 = settings;
                        if (crashshield.CrashShield.isObjectCrashing(loginButton1)) {
                            return;
                        }


                        // Null settings leave the button untouched.
                        if (settings1 != null) {
                            // Failures here are reported against the button itself
                            try {
                                // Visibility 0 is View.VISIBLE. A disabled setting or a hidden
                                // button keeps its current content.
                                if (settings1.enabled && loginButton1.getVisibility() == 0) {
                                    loginButton1.g(settings1.content);
                                }
                            } catch (Throwable t) {
                                crashshield.CrashShield.handleThrowable(t, loginButton1);
                            }
                        }

                    } catch (Throwable t) {
                        crashshield.CrashShield.handleThrowable(t, this);
                    }

                }
            });
        } catch (Throwable t) {
            crashshield.CrashShield.handleThrowable(t, this);
        }
    }

    public LoginButtonUpdateTask(LoginButton loginButton1, String p2) {
        loginButton = loginButton1;
        applicationId = p2;
    }
}
