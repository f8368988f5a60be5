/*
 * Checks two helpers around the Facebook LoginButton. LoginButtonTokenTracker resets the button
 * label to match the current access token. LoginButtonUpdateTask reads the fetched app settings
 * for an app id and shows a tooltip popup only when the nux flag is on. setUp calls
 * TestSupport.init before it builds an activity that hosts a fresh button. The current access
 * token is static SDK state, so the test sets it back to null when it is done.
 */
package app.loginbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albelio.ixrafen.TestSupport;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.login.widget.LoginButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginButtonJobsTest {
    private Activity activity;
    private LoginButton button;

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new LoginButton(activity);
        activity.setContentView(button);
    }

    @Test
    public void trackerSetsButtonTextForCurrentToken() {
        // The label of a new button is taken as the logged-out text before any token exists, and
        // it is compared against later.
        String logIn = button.getText().toString();
        button.setText("x");
        // With null tokens the tracker must put that logged-out label back over "x".
        new LoginButtonTokenTracker(button).onCurrentAccessTokenChanged(null, null);
        assertEquals(logIn, button.getText().toString());
        try {
            // The token has to be current because the tracker reads the logged-in state from it,
            // and the finally block clears it so that later tests start logged out.
            AccessToken.setCurrentAccessToken(new AccessToken("tok", FacebookSdk.getApplicationId(), "u1", null, null, null, null, null, null, null));
            button.setText("x");
            new LoginButtonTokenTracker(button).onCurrentAccessTokenChanged(null, AccessToken.getCurrentAccessToken());
            assertEquals(activity.getString(com.facebook.login.R.string.com_facebook_loginview_log_out_button), button.getText().toString());
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    @Test
    public void updateTaskShowsNuxToolTipOnlyWhenEnabled() throws Exception {
        String appId = FacebookSdk.getApplicationId();
        // The settings are written into the SDK's settings cache for this app id, and with the nux
        // flag false the task must open no popup.
        FetchedAppSettingsManager.INSTANCE.parseAppSettingsFromJSON$facebook_core_release(appId, new JSONObject().put("gdpv4_nux_enabled", false).put("gdpv4_nux_content", "Hi"));
        new LoginButtonUpdateTask(button, appId).run();
        // Anything the task posted to the main looper runs here, before the popup is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // The same content with the flag turned on must show a popup whose body text is the
        // configured "Hi".
        FetchedAppSettingsManager.INSTANCE.parseAppSettingsFromJSON$facebook_core_release(appId, new JSONObject().put("gdpv4_nux_enabled", true).put("gdpv4_nux_content", "Hi"));
        new LoginButtonUpdateTask(button, appId).run();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView body = popup.getContentView().findViewById(com.facebook.login.R.id.com_facebook_tooltip_bubble_view_text_body);
        assertEquals("Hi", body.getText().toString());
    }
}
