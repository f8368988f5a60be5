/*
 * Fetches the app settings for applicationId and shows the returned tooltip content next to
 * loginButton. run() calls queryAppSettings on whatever thread runs it, then posts the UI work to
 * the button with View.post. That work shows a ToolTipPopup only when the settings are non-null,
 * the nux setting is enabled and the button is visible. Each level first returns early if
 * CrashShieldHandler reports its object as crashing, and passes any caught Throwable to
 * handleThrowable.
 */
package app.loginbutton;

import android.view.View;

import com.facebook.login.widget.LoginButton;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

public final class LoginButtonUpdateTask implements Runnable {
    public final LoginButton loginButton;
    public final String applicationId;

    @Override
    public final void run() {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }

        try {
            final FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(applicationId, false);

            // View.post queues the inner runnable on the button's UI thread, so the popup is built
            // and shown there.
            loginButton.post(new Runnable() {
                @Override
                public final void run() {
                    if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
                        return;
                    }

                    try {
                        // The button is checked as well, since failures inside the inner block are
                        // reported against it.
                        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(loginButton)) {
                            return;
                        }


                        // A null settings result means no popup is shown.
                        if (settings != null) {
                            // Failures here are reported against the button itself
                            try {
                                // A disabled setting or a hidden button keeps its current content.
                                if (settings.getNuxEnabled() && loginButton.getVisibility() == View.VISIBLE) {
                                    new com.facebook.login.widget.ToolTipPopup(settings.getNuxContent(), loginButton).show();
                                }
                            } catch (Throwable t) {
                                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, loginButton);
                            }
                        }

                    } catch (Throwable t) {
                        // Failures in the posted runnable, outside the button block, are reported
                        // against that runnable.
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, this);
                    }

                }
            });
        } catch (Throwable t) {
            // Failures while querying or posting are reported against this task.
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, this);
        }
    }

    public LoginButtonUpdateTask(LoginButton target, String appId) {
        loginButton = target;
        applicationId = appId;
    }
}
