/*
 * Robolectric tests for everything that runs from app start: the splash screen choosing between
 * region selection and the main screen, the region choice, the main screen's five tabs, its top
 * bar buttons, the basket badge, and both update paths. Tests talk to a local server prepared by
 * TestSupport.init, whose replies TestSupport.answerEverything can replace with a fixed body.
 * settle and TestSupport.idleUntil keep idling the main looper while those replies arrive. The
 * static helpers here (prefs, main, shown, next, count, snackbarAction) are also used by
 * ScreensJobsTest. main writes the login and branch into the "IxraFen" preferences before building
 * MainActivity, and next consumes started intents in the order they were started.
 */
package com.albelio.ixrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.database.BasketDatabaseHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.Registiration.Login;
import com.albelio.ixrafen.Registiration.UpdateMyInfo;
import com.albelio.ixrafen.Ui.AboutApp;
import com.albelio.ixrafen.Ui.BranchInfo;
import com.albelio.ixrafen.Ui.ChangeRegion;
import com.albelio.ixrafen.Ui.Chat;
import com.albelio.ixrafen.Ui.MyOrders;
import com.albelio.ixrafen.Ui.NotificationHistory;
import com.albelio.ixrafen.Ui.SearchActivity;
import com.albelio.ixrafen.Ui.SplashScreen;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import app.basket.BasketFragment;
import app.basket.FavoritesFragment;
import app.basket.HomeFragment;
import app.basket.MyInfoFragment;
import app.basket.SectionsFragment;
import app.database.DatabaseHelper;
import app.ixrafen.ui.UpdateCheckCallback;
import network.RetrofitClient;

/** The jobs that run from the program's start: splash, region, main screen, tabs, top bar, updates. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        // Static flags and lists live across tests in the same process, so each is reset: the
        // closed-branch snackbar flag, the open-chat marker, the main screen's items list and the
        // shared Retrofit client.
        HomeFragment.statusSnackbarClosed = false;
        Chat.activeState = "";
        MainActivity.items = new ArrayList();
        RetrofitClient.instance = null;
        // Fixed so every test runs under the same default locale.
        Locale.setDefault(Locale.ENGLISH);
    }

    @After
    public void tearDown() throws Exception {
        // Drops any fixed reply so the next test reaches the server's normal answers.
        TestSupport.answerEverything(null);
    }

    /**
     * The preferences file the app uses; tests write isFirstTime, branchId, userId and userNameF
     * here to choose the start path and the login state.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
    }

    /**
     * Takes the next intent the activity started and fails if none was started, if it names no
     * component, or if it targets another class. Each call removes one intent from the queue, so
     * calls must follow the order in which the screen started them. The returned intent can be
     * passed to buildActivity so the next screen gets the same extras.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertNotNull(i.toString(), i.getComponent());
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Skips the first-run path and stores the branch and user before setup; a userId of -1 is the
     * logged-out state, which logging out also writes.
     */
    static MainActivity main(int branchId, int userId) {
        prefs().edit().putBoolean("isFirstTime", false).putInt("branchId", branchId).putInt("userId", userId).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment shown(MainActivity a) {
        // Idles first so pending fragment transactions are committed before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static int count(View v, int id) {
        // Returns -1 while the list has no adapter yet, so waiting loops can tell an unloaded list
        // from an empty one.
        RecyclerView.Adapter<?> ad = ((RecyclerView) v.findViewById(id)).getAdapter();
        return ad == null ? -1 : ad.getItemCount();
    }

    /** Clicks the action of the snackbar shown in the activity. */
    static void snackbarAction(Activity a) {
        // Idles so the snackbar posted by the click is attached before its action view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        View action = a.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull("no snackbar", action);
        action.performClick();
    }

    @Test
    public void firstStartChoosesRegion() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moves the main looper clock 1.5 s ahead, which runs the splash's delayed step; on a
        // first start that step opens ChangeRegion marked "splash" and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent toRegion = next(splash, ChangeRegion.class);
        assertEquals("splash", toRegion.getStringExtra("imageButtonBehavior"));
        assertTrue(splash.isFinishing());

        ChangeRegion region = Robolectric.buildActivity(ChangeRegion.class, toRegion).setup().get();
        AutoCompleteTextView input = region.findViewById(R.id.editTxtEmployeeSection);
        TestSupport.idleUntil(() -> input.getAdapter() != null);
        // The region list arrives asynchronously and holds two entries.
        assertEquals(2, input.getAdapter().getCount());
        assertEquals("إختيار المنطقة", ((TextView) region.findViewById(R.id.textView)).getText().toString());

        // An empty field and a name not among the offered regions (Ankara) both get the
        // invalid-choice toast and keep the screen open.
        region.findViewById(R.id.changeRegionButton).performClick();
        assertEquals("الرجاء اختيار خيار صالح", ShadowToast.getTextOfLatestToast());
        input.setText("Ankara");
        region.findViewById(R.id.changeRegionButton).performClick();
        assertEquals("الرجاء اختيار خيار صالح", ShadowToast.getTextOfLatestToast());
        assertFalse(region.isFinishing());

        // A basket item is added first, to show that choosing a region empties the basket.
        new BasketDatabaseHelper(region).addProduct(3, 1);
        input.setText("Istanbul");
        region.findViewById(R.id.changeRegionButton).performClick();
        assertEquals("تم اختيار المنطقة بنجاح", ShadowToast.getTextOfLatestToast());
        // Istanbul maps to branch 2, and first-run is switched off before MainActivity starts.
        assertEquals(2, prefs().getInt("branchId", -1));
        assertFalse(prefs().getBoolean("isFirstTime", true));
        next(region, MainActivity.class);
        assertTrue(new BasketDatabaseHelper(region).getProductIds().isEmpty());
    }

    @Test
    public void pickFromFilteredDropdownStoresThatBranch() throws Exception {
        ChangeRegion region = Robolectric.buildActivity(ChangeRegion.class).setup().get();
        AutoCompleteTextView input = region.findViewById(R.id.editTxtEmployeeSection);
        TestSupport.idleUntil(() -> input.getAdapter() != null);
        input.setText("Istanbul");
        // position 0 of the filtered list, whose only entry is Istanbul (regions[0] is Gaziantep)
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        region.findViewById(R.id.changeRegionButton).performClick();
        assertEquals(2, prefs().getInt("branchId", -1));
    }

    @Test
    public void laterStartGoesStraightToMainScreen() {
        // isFirstTime false with a stored branch sends the splash straight to MainActivity, which
        // opens on the home tab and reads branch 1.
        prefs().edit().putBoolean("isFirstTime", false).putInt("branchId", 1).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(1, main.branchId);
    }

    @Test
    public void homeTabShowsBranchData() throws Exception {
        MainActivity a = main(1, -1);
        HomeFragment home = (HomeFragment) shown(a);
        View v = home.getView();
        // Waits until all four home lists from branch 1's server data are filled: 3 categories, 4
        // new products, 4 offers and 3 slider pages.
        TestSupport.idleUntil(() -> count(v, R.id.categoriesRecyclerView) == 3 && count(v, R.id.newProductsRecyclerView) == 4
                && count(v, R.id.offerProductsRecyclerView) == 4 && home.sliderPager.getAdapter() != null
                && home.sliderPager.getAdapter().getItemCount() == 3);
        // One dot per slider page.
        assertEquals(3, home.dotsLayout.getChildCount());
        // The same data is also cached in the local database.
        assertEquals(3, new DatabaseHelper(a).getMainSections().size());
        assertEquals(3, new DatabaseHelper(a).getViewPagerItems().size());
        // Branch 1 is open, so no status snackbar is created.
        assertNull(home.snackbar);
        // open/closed: branch 2 is closed
        HomeFragment.statusSnackbarClosed = false;
        MainActivity b = main(2, -1);
        HomeFragment closed = (HomeFragment) shown(b);
        // Branch 2 is closed, so a snackbar with the closed-branch text must be shown or queued.
        TestSupport.idleUntil(() -> closed.snackbar != null && closed.snackbar.isShownOrQueued());
        assertEquals("الفرع مغلق حالياً", ((TextView) b.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        snackbarAction(b);
        assertTrue(HomeFragment.statusSnackbarClosed);
    }

    @Test
    public void specialsFallBackToCacheWhenOffline() throws Exception {
        // One cached product, with "Special" as its last field, is stored before the server is
        // made unreachable.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertProduct("2", "Doll House", "x", "45", "39.9", "0", "1", "piece", "1", "0", "d", "Special");
        String base = System.getProperty("ixrafen.backend");
        // Port 1 on the local host does not answer, so every request from this main screen fails.
        System.setProperty("ixrafen.backend", "http://127.0.0.1:1/");
        try {
            HomeFragment home = (HomeFragment) shown(main(1, -1));
            // The offers list fills with the one cached product while the connection toast
            // appears.
            TestSupport.idleUntil(() -> count(home.getView(), R.id.offerProductsRecyclerView) == 1);
            assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests offline.
            System.setProperty("ixrafen.backend", base);
        }
    }

    @Test
    public void tabsOpenTheirScreensAndBackReturnsHome() {
        MainActivity a = main(1, 1);
        Class<?>[] screens = {HomeFragment.class, SectionsFragment.class, BasketFragment.class, FavoritesFragment.class, MyInfoFragment.class};
        int[] tabs = {R.id.action0, R.id.action1, R.id.action2, R.id.action3, R.id.action4};
        // Walks the tabs from last to first, so every selection changes the tab and the walk ends
        // back on home.
        for (int i = tabs.length - 1; i >= 0; i--) {
            a.bottomNavigation.setSelectedItemId(tabs[i]);
            assertEquals(screens[i], shown(a).getClass());
        }
        a.bottomNavigation.setSelectedItemId(R.id.action1);
        assertEquals(SectionsFragment.class, shown(a).getClass());
        // Back from another tab returns to home instead of leaving.
        a.onBackPressed();
        assertEquals(HomeFragment.class, shown(a).getClass());
        // Back on home asks for confirmation: the dialog has a non-empty message, its negative
        // button closes it and keeps the activity, and after a second back its positive button
        // finishes the activity.
        a.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        assertFalse(((TextView) leave.findViewById(R.id.message_text_view)).getText().toString().isEmpty());
        leave.findViewById(R.id.negative_button).performClick();
        assertFalse(leave.isShowing() || a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sectionsAndFavoritesTabsLoad() throws Exception {
        MainActivity a = main(1, 1);
        a.bottomNavigation.setSelectedItemId(R.id.action1);
        View sections = shown(a).getView();
        // Three main sections from branch 1.
        TestSupport.idleUntil(() -> count(sections, R.id.sectionsRecyclerView) == 3);
        a.bottomNavigation.setSelectedItemId(R.id.action3);
        FavoritesFragment fav = (FavoritesFragment) shown(a);
        // At least two products, matching the two favourite ids.
        TestSupport.idleUntil(() -> count(fav.getView(), R.id.productsRecyclerView) >= 2);
        assertEquals(2, fav.productIds.size());
        // resuming again (back from another screen) must not append the ids again: they are saved as the favourite set
        fav.products.clear();
        fav.onResume();
        TestSupport.idleUntil(() -> fav.products.size() == 2);
        assertEquals(2, fav.productIds.size());
        // The favourite ids are kept as a JSON array under the "test" key of the default
        // preferences.
        assertEquals("[\"1\",\"8\"]", android.preference.PreferenceManager.getDefaultSharedPreferences(a).getString("test", ""));
    }

    @Test
    public void topBarButtons() throws Exception {
        MainActivity a = main(1, -1);
        // Logged out (user -1), the chat and notification buttons show a snackbar whose action
        // starts Login.
        a.findViewById(R.id.chatImageButton).performClick();
        snackbarAction(a);
        next(a, Login.class);
        a.findViewById(R.id.notificationImageButton).performClick();
        snackbarAction(a);
        next(a, Login.class);

        a.findViewById(R.id.searchImageButton).performClick();
        Intent search = next(a, SearchActivity.class);
        // Search from the top bar starts with an empty query and section "-1".
        assertEquals("", search.getStringExtra("searchProd"));
        assertEquals("-1", search.getStringExtra("sectionId"));

        // The WhatsApp number comes from branch 1's contact data, which loads asynchronously, so
        // the test waits for it before tapping.
        TestSupport.idleUntil(() -> "905551110001".equals(a.phoneNumber));
        assertEquals(1, a.dbHelper.getBranchConnects().size() / 3);
        // Tapping starts an intent for that number aimed at the WhatsApp package.
        a.findViewById(R.id.whatsappImageButton).performClick();
        Intent wa = shadowOf(a).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=905551110001", wa.getDataString());
        assertEquals("com.whatsapp", wa.getPackage());

        // The login is read at click time: with user 1 stored and the same activity, the same
        // buttons now open Chat and NotificationHistory directly.
        prefs().edit().putInt("userId", 1).commit();
        a.findViewById(R.id.chatImageButton).performClick();
        next(a, Chat.class);
        a.findViewById(R.id.notificationImageButton).performClick();
        next(a, NotificationHistory.class);
    }

    @Test
    public void basketBadgeShowsItemCount() {
        prefs().edit().putBoolean("isFirstTime", false).putInt("branchId", 1).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        BasketDatabaseHelper basket = new BasketDatabaseHelper(a);
        // Two products are added after setup; pausing and resuming the activity refreshes the
        // basket tab's badge to 2.
        basket.addProduct(1, 1);
        basket.addProduct(7, 2);
        c.pause().resume();
        assertEquals(2, a.bottomNavigation.getBadge(R.id.action2).getNumber());
        // Builds a menu through a PopupMenu so onCreateOptionsMenu can run and fill
        // basketCountText.
        a.onCreateOptionsMenu(new PopupMenu(a, a.bottomNavigation).getMenu());
        assertEquals("2", a.basketCountText.getText().toString());
    }

    @Test
    public void ownServerUpdateDownloadsTheApk() throws Exception {
        // Writes a version row straight into the SQLite file behind the local server, so the main
        // screen's version check finds an update to offer; the finally block deletes row 900 so
        // later tests see no update.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + TestSupport.dbFile.getPath())) {
            c.createStatement().execute("INSERT INTO Versions VALUES (900, 2, 'Second')");
        }
        try {
            MainActivity a = main(1, -1);
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            // Declining hides the offer and sets updateDialogShown.
            update.findViewById(R.id.negative_button).performClick();
            assertFalse(update.isShowing());
            assertTrue(a.updateDialogShown);

            MainActivity b = main(1, -1);
            // A second main screen offers the update again, with a new dialog object.
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
            Dialog again = ShadowDialog.getLatestDialog();
            again.findViewById(R.id.positive_button).performClick();
            assertFalse(again.isShowing());
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            // Accepting asks for storage access; the grant is fed in with request code 200, which
            // lets the download run.
            b.onRequestPermissionsResult(200, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // The download counts as done once the file in the app's external files folder is as
            // large as stubs/backend/app.apk and the progress dialog has closed.
            File apk = new File(b.getExternalFilesDir(null), "SampleStore.apk");
            long size = new File("stubs/backend/app.apk").length();
            TestSupport.idleUntil(() -> apk.length() == size && !b.downloadDialog.isShowing());
        } finally {
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + TestSupport.dbFile.getPath())) {
                c.createStatement().execute("DELETE FROM Versions WHERE Id = 900");
            }
        }
    }

    @Test
    public void playUpdateRunsThroughTheStandIn() {
        MainActivity a = main(1, -1);
        // Play Core's FakeAppUpdateManager replaces the activity's manager so update states can be
        // set by hand.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(a);
        a.updateManager.appUpdateManager = fake;
        // With no update available, reporting version code 1 leads to no confirmation dialog.
        fake.setUpdateNotAvailable();
        new UpdateCheckCallback(a).onReceiveVersionCode(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fake.isConfirmationDialogVisible());
        // Once version 2 is available and reported, the confirmation dialog appears; accepting,
        // downloading and completing then bring up a snackbar whose action starts the install.
        fake.setUpdateAvailable(2);
        new UpdateCheckCallback(a).onReceiveVersionCode(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isConfirmationDialogVisible());
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        snackbarAction(a);
        assertTrue(fake.isInstallSplashScreenVisible());
    }

    @Test
    public void profileRowsOpenTheirTargets() throws Exception {
        MainActivity a = main(1, -1);
        a.bottomNavigation.setSelectedItemId(R.id.action4);
        View v = shown(a).getView();
        // Logged out, the logout row reads as a login row.
        assertEquals("تسجيل الدخول", ((TextView) v.findViewById(R.id.logoutTextView)).getText().toString());
        // Each of these four rows shows a snackbar whose action starts Login, while the logout row
        // itself starts Login without a snackbar.
        for (int row : new int[]{R.id.myOrdersLinearLayout, R.id.myProfileLinearLayout, R.id.chatLinearLayout, R.id.notificationLinearLayout}) {
            v.findViewById(row).performClick();
            snackbarAction(a);
            next(a, Login.class);
        }
        v.findViewById(R.id.logoutLinearLayout).performClick();
        next(a, Login.class);

        // After the login is stored, switching away and back rebuilds the profile view with the
        // logged-in rows.
        prefs().edit().putInt("userId", 1).putString("userNameF", "Ahmad Ali").commit();
        a.bottomNavigation.setSelectedItemId(R.id.action0);
        a.bottomNavigation.setSelectedItemId(R.id.action4);
        View u = shown(a).getView();
        int[] rows = {R.id.myOrdersLinearLayout, R.id.myProfileLinearLayout, R.id.chatLinearLayout, R.id.notificationLinearLayout,
                R.id.aboutAppLinearLayout, R.id.storeInfoLinearLayout, R.id.changeRegion};
        Class<?>[] targets = {MyOrders.class, UpdateMyInfo.class, Chat.class, NotificationHistory.class, AboutApp.class, BranchInfo.class, ChangeRegion.class};
        for (int i = 0; i < rows.length; i++) {
            u.findViewById(rows[i]).performClick();
            Intent started = next(a, targets[i]);
            // From the profile, ChangeRegion starts without the "splash" extra, which gives it the
            // change-region title.
            if (targets[i] == ChangeRegion.class) assertNull(started.getStringExtra("imageButtonBehavior"));
        }
        u.findViewById(R.id.barCodeLinearLayout).performClick();
        // The barcode row starts the scanner activity for a result.
        assertEquals("com.albelio.ixrafen.Common.CaptureAct", shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        u.findViewById(R.id.linearShareApp).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text ends with the app's store id.
        assertTrue(text.endsWith("details?id=com.albelio.ixrafen"));

        u.findViewById(R.id.logoutLinearLayout).performClick();
        // Logging out asks for confirmation; confirming writes -1 as the userId, restores the
        // login label and shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(-1, prefs().getInt("userId", 0));
        assertEquals("تسجيل الدخول", ((TextView) u.findViewById(R.id.logoutTextView)).getText().toString());
        assertEquals("تم تسجيل الخروج بنجاح", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeRegionFromProfileClearsCachesAndBasket() throws Exception {
        MainActivity a = main(1, -1);
        // Waits until the branch's main sections are cached, so their clearing can be observed.
        TestSupport.idleUntil(() -> new DatabaseHelper(a).getMainSections().size() == 3);
        new BasketDatabaseHelper(a).addProduct(1, 1);
        a.bottomNavigation.setSelectedItemId(R.id.action4);
        shown(a).getView().findViewById(R.id.changeRegion).performClick();
        ChangeRegion region = Robolectric.buildActivity(ChangeRegion.class, next(a, ChangeRegion.class)).setup().get();
        assertEquals("تغيير المنطقة", ((TextView) region.findViewById(R.id.textView)).getText().toString());
        AutoCompleteTextView input = region.findViewById(R.id.editTxtEmployeeSection);
        TestSupport.idleUntil(() -> input.getAdapter() != null);
        input.setText("Istanbul");
        region.findViewById(R.id.changeRegionButton).performClick();
        assertEquals(2, prefs().getInt("branchId", -1));
        // Choosing a new region empties the cached sections and the basket before the main screen
        // is started again.
        assertTrue(new DatabaseHelper(region).getMainSections().isEmpty());
        assertTrue(new BasketDatabaseHelper(region).getProductIds().isEmpty());
        next(region, MainActivity.class);
    }

    /** Idles the main looper for about a second of real time, so that replies from the local server arrive. */
    static void settle() throws InterruptedException {
        // 50 passes of idling plus a 20 ms sleep make about one second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void tabsComeBackAfterTheActivityIsRecreated() throws Exception {
        // One basket product, so the basket tab's list has exactly one row.
        new BasketDatabaseHelper(RuntimeEnvironment.getApplication()).addProduct(1, 1);
        int[] tabs = {R.id.action0, R.id.action1, R.id.action2, R.id.action3, R.id.action4};
        // Lists and expected row counts for the first four tabs; the profile tab has no list and
        // is checked by its logout label instead.
        int[] lists = {R.id.categoriesRecyclerView, R.id.sectionsRecyclerView, R.id.recyclerView, R.id.productsRecyclerView};
        int[] rows = {3, 3, 1, 2};
        Class<?>[] screens = {HomeFragment.class, SectionsFragment.class, BasketFragment.class, FavoritesFragment.class, MyInfoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Written again on each pass: logged in as user 1 on branch 1, so favourites and the
            // profile show logged-in data.
            prefs().edit().putBoolean("isFirstTime", false).putInt("branchId", 1).putInt("userId", 1).commit();
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            c.get().bottomNavigation.setSelectedItemId(tabs[i]);
            shown(c.get());
            // Recreation destroys and rebuilds the activity and its fragments, as after a
            // configuration change.
            MainActivity a = c.recreate().get();
            shown(a);
            // the main screen opens its home tab again; the recreated tab lies under it
            a.getSupportFragmentManager().popBackStackImmediate();
            Fragment tab = shown(a);
            assertEquals(screens[i], tab.getClass());
            View v = tab.getView();
            if (i < lists.length) {
                int list = lists[i], n = rows[i];
                TestSupport.idleUntil(() -> count(v, list) == n);
            } else {
                assertEquals("تسجيل الخروج", ((TextView) v.findViewById(R.id.logoutTextView)).getText().toString());
            }
        }
    }

    @Test
    public void errorPageKeepsWhatTheTabsHad() throws Exception {
        MainActivity a = main(1, 1);
        DatabaseHelper db = new DatabaseHelper(a);
        // Waits until all four caches hold the first load: 3 sections, 3 slides, 4 new and 4
        // special products.
        TestSupport.idleUntil(() -> db.getMainSections().size() == 3 && db.getViewPagerItems().size() == 3
                && db.getNewProducts().size() == 4 && db.getSpecialProducts().size() == 4);
        // From here every request gets an HTML error page instead of data.
        TestSupport.answerEverything("<html>Server error</html>");
        a.bottomNavigation.setSelectedItemId(R.id.action1);
        // Sections and favourites each answer with the connection toast; the toast record is reset
        // in between so the second check sees a new toast.
        settle();
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.bottomNavigation.setSelectedItemId(R.id.action3);
        settle();
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        // The profile tab still shows the logged-in label.
        a.bottomNavigation.setSelectedItemId(R.id.action4);
        settle();
        assertEquals("تسجيل الخروج", ((TextView) shown(a).getView().findViewById(R.id.logoutTextView)).getText().toString());
        a.bottomNavigation.setSelectedItemId(R.id.action0);
        settle();
        View home = shown(a).getView();
        // Back on home, the category list and every cache still hold the first load's counts, so
        // the error page replaced nothing.
        assertEquals(3, count(home, R.id.categoriesRecyclerView));
        assertEquals(3, db.getMainSections().size());
        assertEquals(3, db.getViewPagerItems().size());
        assertEquals(4, db.getNewProducts().size());
        assertEquals(4, db.getSpecialProducts().size());
    }
}
