/*
 * Runs the account screens end to end: log-in, sign-up, Facebook sign-in, forgotten password,
 * editing user info, logout, and server replies that carry no user. Each test types into fields
 * and clicks buttons, then waits with TestSupport.idleUntil for the background work to settle. It
 * then checks the "IxraFen" shared preferences, toasts, started activities, and rows in the SQLite
 * file TestSupport.dbFile, which is read back over JDBC. setUp calls TestSupport.init, and
 * tearDown calls answerEverything(null) so a canned reply set by one test does not carry into the
 * next.
 */
package com.albelio.ixrafen.Registiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.TestSupport;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import registration.LoginCallback;
import registration.LoginDialogCallback;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.answerEverything(null);
    }

    /**
     * The app keeps userId, userNameF and userEmail in these private preferences. A userId of -1
     * read with default -1 means nobody is stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
    }

    /**
     * Opens a fresh JDBC connection on each call and binds the arguments by position, starting at
     * 1. It returns the first column of the first row as text, or null when there is no row, so a
     * COUNT comes back as a string such as "1".
     */
    private static String dbValue(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + TestSupport.dbFile.getPath())) {
            java.sql.PreparedStatement st = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Sets the text of the EditText with the given id in the given activity.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks the button and asserts that the next started intent targets the expected class. It
     * then builds that activity from the same intent, so any extras the click added reach it.
     */
    private static <T extends android.app.Activity> T follow(android.app.Activity from, int buttonId, Class<T> expected) {
        from.findViewById(buttonId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * The token expires an hour (3600000 ms) from now, so the SDK treats it as valid. It carries
     * user id 1001 and the email permission.
     */
    private static AccessToken facebookToken() {
        Date later = new Date(System.currentTimeMillis() + 3600000);
        return new AccessToken("token", FacebookSdk.getApplicationId(), "1001", Collections.singleton("email"),
                Collections.emptySet(), Collections.emptySet(), AccessTokenSource.FACEBOOK_APPLICATION_WEB, later, new Date(), later);
    }

    @Test
    public void loginWithEmailAndPassword() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.emailEditText, "ahmad@example.com");
        type(login, R.id.passwordEditText, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        // Login works in the background and finishes itself on success, so the test waits for
        // isFinishing rather than checking at once.
        TestSupport.idleUntil(login::isFinishing);

        // These values are the account the backend already holds for this e-mail and password.
        assertEquals(1, prefs().getInt("userId", -1));
        assertEquals("Ahmad Ali", prefs().getString("userNameF", null));
        assertEquals("ahmad@example.com", prefs().getString("userEmail", null));
        // Besides the preferences, a successful log-in also sets the in-memory UserSession user.
        assertEquals(1, common.UserSession.currentUser.getId());
        assertEquals("تم تسجيل الدخول بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyFields() throws Exception {
        // A wrong password and two empty fields are both refused with the same toast.
        String[][] tries = {{"ahmad@example.com", "wrong"}, {"", ""}};
        for (String[] t : tries) {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            type(login, R.id.emailEditText, t[0]);
            type(login, R.id.passwordEditText, t[1]);
            // The toast is cleared so the wait below ends on this click's toast and not an earlier
            // one.
            ShadowToast.reset();
            login.findViewById(R.id.loginButton).performClick();
            // The progress bar shows straight after the click, before any reply arrives. It must
            // be hidden again once the refusal arrives.
            assertEquals(View.VISIBLE, login.progressBar.getVisibility());
            TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("المعلومات المدخلة خاطئة", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, login.progressBar.getVisibility());
            assertEquals(-1, prefs().getInt("userId", -1));
            // After a refusal, no user is stored, the screen stays open and nothing new is
            // started.
            assertTrue(!login.isFinishing() && shadowOf(login).getNextStartedActivity() == null);
        }
    }

    @Test
    public void signUpStoresAccountAndLogsIn_duplicateRefused() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Reaches SignUp through the Login screen's button, as a user would.
        SignUp signUp = follow(login, R.id.signUpButton, SignUp.class);
        type(signUp, R.id.nameEditText, "Account Tester");
        type(signUp, R.id.emailEditText, "account.tester@example.org");
        type(signUp, R.id.passwordEditText, "pw123");
        type(signUp, R.id.phoneEditText, "905550000001");
        signUp.findViewById(R.id.signUpButton).performClick();
        TestSupport.idleUntil(signUp::isFinishing);

        // Matching on all four fields proves that the row was stored exactly as typed. Its Id must
        // be the userId saved in the preferences.
        String id = dbValue("SELECT Id FROM Users WHERE Email = ? AND Name = ? AND Password = ? AND PhoneNumber = ?",
                "account.tester@example.org", "Account Tester", "pw123", "905550000001");
        assertEquals(Integer.parseInt(id), prefs().getInt("userId", -1));
        assertEquals("Account Tester", prefs().getString("userNameF", null));
        assertEquals("account.tester@example.org", prefs().getString("userEmail", null));
        assertEquals("تم إنشاء حساب بنجاح!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());

        // Preferences are cleared so that the -1 check below reflects only the duplicate attempt.
        prefs().edit().clear().commit();
        SignUp again = Robolectric.buildActivity(SignUp.class).setup().get();
        type(again, R.id.nameEditText, "Someone Else");
        type(again, R.id.emailEditText, "account.tester@example.org");
        type(again, R.id.passwordEditText, "x");
        type(again, R.id.phoneEditText, "1");
        ShadowToast.reset();
        again.findViewById(R.id.signUpButton).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("اسم المستخدم أو الإيميل موجود مسبقاً", ShadowToast.getTextOfLatestToast());
        // The e-mail is reused with a different name, and the count stays at 1, so no second row
        // was written.
        assertEquals("1", dbValue("SELECT COUNT(*) FROM Users WHERE Email = ?", "account.tester@example.org"));
        assertEquals(-1, prefs().getInt("userId", -1));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void facebookSignInSignsUpAndLogsIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Facebook's sign-in service is not here: the login result goes to the app's callback, whose Graph
        // request is only queued (the executor runs nothing), then the Graph reply goes to the app's callback.
        List<Runnable> queued = new ArrayList<>();
        // The SDK's executor is swapped for one that only queues, then restored in the finally
        // block so later SDK work runs normally.
        Executor previous = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(queued::add);
        try {
            new LoginCallback(login).onSuccess(new LoginResult(facebookToken(), Collections.singleton("email"), Collections.emptySet()));
        } finally {
            FacebookSdk.setExecutor(previous);
        }
        // Exactly one queued task shows that the login callback issued one Graph request without
        // running it.
        assertEquals(1, queued.size());
        // The Graph reply is handed straight to the dialog callback, standing in for the queued
        // request's answer.
        new LoginDialogCallback(login).onCompleted(new JSONObject("{\"id\":\"1001\",\"name\":\"Fb User\",\"email\":\"fb.user@example.org\"}"), null);
        TestSupport.idleUntil(login::isFinishing);

        // An account created through Facebook is stored with the password 'facebook'.
        String id = dbValue("SELECT Id FROM Users WHERE Email = ? AND Name = ? AND Password = 'facebook'", "fb.user@example.org", "Fb User");
        assertEquals(Integer.parseInt(id), prefs().getInt("userId", -1));
        assertEquals("Fb User", prefs().getString("userNameF", null));
        assertEquals("fb.user@example.org", prefs().getString("userEmail", null));
        assertEquals("تم تسجيل الدخول بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookReplyWithoutAccountStoresNothing() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // a failed Graph request hands the callback no object
        new LoginDialogCallback(login).onCompleted(null, null);
        // A null object is reported with the verification-error toast before any backend call, so
        // the test does not wait here.
        assertEquals("حدث خطأ أثناء التحقق ، يرجى إعادة المحاولة", ShadowToast.getTextOfLatestToast());
        // a Graph reply without e-mail: the backend answers an empty userId array
        ShadowToast.reset();
        new LoginDialogCallback(login).onCompleted(new JSONObject("{\"id\":\"1002\",\"name\":\"No Mail\"}"), null);
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("هناك خطأ", ShadowToast.getTextOfLatestToast());
        // This reply is refused with a generic error, the progress bar hidden, nothing stored, and
        // the screen left open.
        assertEquals(View.INVISIBLE, login.progressBar.getVisibility());
        assertEquals(-1, prefs().getInt("userId", -1));
        assertTrue(!login.isFinishing() && shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void forgottenPasswordReachesBackendThenLoginOpens_unknownRefused() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Reaches ForgetPassword through the Login screen's forget-password button.
        ForgetPassword forget = follow(login, R.id.forgetPasswordButton, ForgetPassword.class);
        type(forget, R.id.emailEditText, "sara@example.com");
        forget.findViewById(R.id.sendButton).performClick();
        TestSupport.idleUntil(forget::isFinishing);
        assertEquals("تم إرسال إيميل", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        // A MailOutbox row for the address shows that the request reached the backend. The check
        // asks for at least one row.
        assertTrue(Integer.parseInt(dbValue("SELECT COUNT(*) FROM MailOutbox WHERE Email = ?", "sara@example.com")) > 0);

        // An address with no account gets "Error!" and the screen stays open.
        ForgetPassword unknown = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        type(unknown, R.id.emailEditText, "nobody@example.org");
        ShadowToast.reset();
        unknown.findViewById(R.id.sendButton).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertTrue(!unknown.isFinishing());
    }

    @Test
    public void myInfoLoadsIntoFormAndSaveStoresChanges() throws Exception {
        // The user is written straight into the backend database, and its Id is put in the
        // preferences so that UpdateMyInfo loads this user.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + TestSupport.dbFile.getPath())) {
            c.createStatement().executeUpdate("INSERT INTO Users (Name, Email, Password, PhoneNumber, Token, Date)"
                    + " VALUES ('Info User', 'info.user@example.org', 'pw9', '905559990000', '', '2024-05-01 10:00:00')");
        }
        String id = dbValue("SELECT Id FROM Users WHERE Email = 'info.user@example.org'");
        prefs().edit().putInt("userId", Integer.parseInt(id)).commit();

        UpdateMyInfo info = Robolectric.buildActivity(UpdateMyInfo.class, new Intent(RuntimeEnvironment.getApplication(), UpdateMyInfo.class)).setup().get();
        // The save button is enabled once loading ends, which makes it a signal that the form is
        // filled.
        TestSupport.idleUntil(info.saveButton::isEnabled);
        assertEquals("Info User", info.nameEditText.getText().toString());
        assertEquals("info.user@example.org", info.emailEditText.getText().toString());
        assertEquals("905559990000", info.phoneEditText.getText().toString());
        assertEquals("pw9", info.passwordEditText.getText().toString());
        assertEquals(View.INVISIBLE, info.progressBar.getVisibility());
        // The local userInfoStore holds the loaded user as name, phone and e-mail.
        assertEquals("[Info User, 905559990000, info.user@example.org]", info.userInfoStore.getUsers().toString());

        info.nameEditText.setText("Info User Renamed");
        info.phoneEditText.setText("905559990001");
        // The current backend address is kept so it can be restored after the failed attempt.
        String backend = System.getProperty("ixrafen.backend");
        System.setProperty("ixrafen.backend", "http://127.0.0.1:1/"); // unreachable: the failed save can be tried again
        info.saveButton.performClick();
        // After a failed save the button is enabled again and a connectivity toast appears, so the
        // same edits can be sent again.
        TestSupport.idleUntil(info.saveButton::isEnabled);
        assertEquals(View.INVISIBLE, info.progressBar.getVisibility());
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        // With the real backend back, the second click saves and closes the screen.
        System.setProperty("ixrafen.backend", backend);
        info.saveButton.performClick();
        TestSupport.idleUntil(info::isFinishing);
        // Joining both columns checks the new name and phone in one query.
        assertEquals("Info User Renamed|905559990001", dbValue("SELECT Name || '|' || PhoneNumber FROM Users WHERE Id = ?", id));
        assertEquals("تم تعديل المعلومات بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromProfileTabClearsStoredUser() throws Exception {
        // These preferences and a current Facebook token describe a user who is logged in, past
        // the first run, with branch 1 chosen, so logout has both to clear.
        prefs().edit().putBoolean("isFirstTime", false).putInt("branchId", 1).putInt("userId", 1)
                .putString("userNameF", "Ahmad Ali").putString("userEmail", "ahmad@example.com").commit();
        AccessToken.setCurrentAccessToken(facebookToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting action4 shows the tab that carries the user name and the logout row.
        main.bottomNavigation.setSelectedItemId(R.id.action4);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals("Ahmad Ali", ((TextView) tab.findViewById(R.id.userNameTextView)).getText().toString());

        tab.findViewById(R.id.logoutLinearLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Logout waits for the dialog's positive button.
        dialog.findViewById(R.id.positive_button).performClick();
        // The default here is 0, so reading -1 proves the value was written as -1 and is not a
        // missing key.
        assertEquals(-1, prefs().getInt("userId", 0));
        // The user's name and e-mail are replaced by guest values, and the Facebook token is
        // cleared as well.
        assertEquals("guest", prefs().getString("userNameF", null));
        assertEquals("guest@shop.example", prefs().getString("userEmail", null));
        assertNull(AccessToken.getCurrentAccessToken());
        // The row now reads as a log-in row, and the dialog has closed.
        assertEquals("تسجيل الدخول", ((TextView) tab.findViewById(R.id.logoutTextView)).getText().toString());
        assertEquals("تم تسجيل الخروج بنجاح", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void signUpAndFacebookRepliesWithoutUserIdLogNobodyIn() throws Exception {
        // Two replies carry no user: an HTML error page, and JSON whose userId array is empty.
        // Sign-up and Facebook sign-in must both log nobody in for each of them.
        for (String reply : new String[]{"<html>Server error</html>", "{\"userId\":[]}"}) {
            // From here on, every backend request gets this reply.
            TestSupport.answerEverything(reply);
            SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
            type(signUp, R.id.nameEditText, "Nobody");
            type(signUp, R.id.emailEditText, "nobody@example.org");
            ShadowToast.reset();
            signUp.findViewById(R.id.signUpButton).performClick();
            TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("هناك خطأ", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, signUp.progressBar.getVisibility());
            assertTrue(!signUp.isFinishing() && shadowOf(signUp).getNextStartedActivity() == null);

            Login login = Robolectric.buildActivity(Login.class).setup().get();
            ShadowToast.reset();
            // A well-formed Graph reply with an e-mail still fails because the backend reply holds
            // no user id.
            new LoginDialogCallback(login).onCompleted(new JSONObject("{\"id\":\"1003\",\"name\":\"Fb Other\",\"email\":\"fb.other@example.org\"}"), null);
            TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("هناك خطأ", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, login.progressBar.getVisibility());
            assertTrue(!login.isFinishing() && shadowOf(login).getNextStartedActivity() == null);
            // No userId was stored after either reply.
            assertEquals(-1, prefs().getInt("userId", -1));
        }
    }

    @Test
    public void loginAndMyInfoOnErrorPageKeepWhatWasStored() throws Exception {
        // Against an error page, log-in shows the verification-error toast, not the wrong-password
        // toast.
        TestSupport.answerEverything("<html>Server error</html>");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.emailEditText, "ahmad@example.com");
        type(login, R.id.passwordEditText, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        // No toast wait and no finishing happen here, so the hidden progress bar marks the end of
        // the attempt.
        TestSupport.idleUntil(() -> login.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals("حدث خطأ أثناء التحقق ، يرجى إعادة المحاولة", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, prefs().getInt("userId", -1));
        assertTrue(!login.isFinishing() && shadowOf(login).getNextStartedActivity() == null);

        // userId 1 makes UpdateMyInfo try to load a user, which fails because every reply is the
        // error page.
        prefs().edit().putInt("userId", 1).commit();
        UpdateMyInfo info = Robolectric.buildActivity(UpdateMyInfo.class, new Intent(RuntimeEnvironment.getApplication(), UpdateMyInfo.class)).setup().get();
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("Name", "Ahmad Ali");
        row.put("PhoneNumber", "905550000000");
        row.put("Email", "ahmad@example.com");
        // A row written to the local store while loading runs must still be there after the failed
        // load.
        info.userInfoStore.getWritableDatabase().insert("User", null, row);
        TestSupport.idleUntil(() -> info.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals("[Ahmad Ali, 905550000000, ahmad@example.com]", info.userInfoStore.getUsers().toString());
        // Save stays disabled because the form was never filled from a good reply.
        assertTrue(!info.saveButton.isEnabled());
    }
}
