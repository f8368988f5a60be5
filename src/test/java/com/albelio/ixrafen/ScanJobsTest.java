/*
 * Checks the barcode path that starts on the profile tab. The scan row starts CaptureAct for a
 * result, and MainActivity looks up the returned code on the backend. A known code opens
 * ProductDetails, an unknown one shows a toast, and a cancelled scan shows "No Result".
 * Unreachable and error-page servers only close the waiting dialog and keep the stored branch
 * contacts. setUp resets the static Chat.activeState and MainActivity.items and saves the default
 * locale. tearDown restores that locale and clears any canned reply.
 */
package com.albelio.ixrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.albelio.ixrafen.Common.CaptureAct;
import com.albelio.ixrafen.Ui.Chat;
import com.albelio.ixrafen.Ui.ProductDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import app.database.DatabaseHelper;
import app.ixrafen.ui.BranchInfoListener;

@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        locale = Locale.getDefault();
        Chat.activeState = "";
        MainActivity.items = new ArrayList();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.answerEverything(null);
        Locale.setDefault(locale);
    }

    /**
     * Passes a scanner result to MainActivity and waits for its loading dialog to close. A
     * cancelled scan passes no data.
     */
    private static void scan(MainActivity main, ShadowActivity.IntentForResult scanner, int result, String code) throws Exception {
        // Clearing the old dialog means the wait only watches a dialog opened by this result. If
        // none was opened, the wait ends at once.
        main.loadingDialog = null;
        shadowOf(main).receiveResult(scanner.intent, result, code == null ? null : new Intent().putExtra("SCAN_RESULT", code));
        TestSupport.idleUntil(() -> main.loadingDialog == null || !main.loadingDialog.isShowing());
    }

    @Test
    public void profileScanRowOpensScannedProductOrTellsItIsUnknown() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstTime", false).putInt("branchId", 1).putInt("userId", -1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.action4);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.barCodeLinearLayout).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureAct.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(49374, scanner.requestCode);
        assertEquals("Scanning code", scanner.intent.getStringExtra("PROMPT_MESSAGE"));
        // The scanner intent asks for an unlocked orientation, with a prompt and a request code
        // that are checked above.
        assertFalse(scanner.intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", true));

        scan(main, scanner, Activity.RESULT_OK, "8690000000001");
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        // Code 8690000000001 resolves on the backend to product "1", and its id and name travel as
        // extras.
        assertEquals("1", details.getStringExtra("productId"));
        assertEquals("دمية", details.getStringExtra("productName"));

        // A code that the backend does not know produces a toast and no new screen.
        scan(main, scanner, Activity.RESULT_OK, "1234567890123");
        assertEquals("هذا المنتج غير موجود", ShadowToast.getTextOfLatestToast());

        // unreachable server: the waiting dialog closes again
        String backend = System.getProperty("ixrafen.backend");
        // With an unreachable server the only check is that the scan returns, meaning its waiting
        // dialog closes.
        System.setProperty("ixrafen.backend", "http://127.0.0.1:1/");
        scan(main, scanner, Activity.RESULT_OK, "8690000000001");
        System.setProperty("ixrafen.backend", backend);
        // A cancelled scan with no data shows "No Result".
        scan(main, scanner, Activity.RESULT_CANCELED, null);
        assertEquals("No Result", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanAndBranchContactsSurviveAnErrorPageFromTheServer() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstTime", false).putInt("branchId", 1).putInt("userId", -1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup loads the branch contacts in the background, and the test waits until all three
        // are stored before the server is broken.
        TestSupport.idleUntil(() -> new DatabaseHelper(main).getBranchConnects().size() == 3);
        main.bottomNavigation.setSelectedItemId(R.id.action4);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.barCodeLinearLayout).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        // The scanner intent is already captured, so only the lookup after the scan gets the error
        // page.
        TestSupport.answerEverything("<html>Server error</html>");

        scan(main, scanner, Activity.RESULT_OK, "8690000000001");
        // Every started intent is drained, and none may open ProductDetails.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i.getComponent()).contains(ProductDetails.class.getName()));
        }
        // The listener gets the error page directly, and the three stored branch contacts must
        // remain.
        new BranchInfoListener(main).onResponse("<html>Server error</html>");
        assertEquals(3, new DatabaseHelper(main).getBranchConnects().size());
    }
}
