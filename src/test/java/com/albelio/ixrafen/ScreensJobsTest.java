/*
 * Robolectric tests that drive single screens opened from the main screen or from the app's own
 * intents: about, order details, the map location picker, the search and section lists, and chat.
 * Each screen is run through failed or error-page server replies, location fixes or pushed
 * messages. Each test relies on TestSupport.init for a fresh app and server. Tests share two
 * pieces of static state with other test classes, the "ixrafen.backend" system property and
 * Chat.activeState, and both are restored around every test. Helpers from StartHomeJobsTest build
 * the main screen and check which activity it started.
 */
package com.albelio.ixrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.albelio.ixrafen.Service.MyFirebaseMessaging;
import com.albelio.ixrafen.Ui.AboutApp;
import com.albelio.ixrafen.Ui.AddLocation;
import com.albelio.ixrafen.Ui.Chat;
import com.albelio.ixrafen.Ui.OrderDetails;
import com.albelio.ixrafen.Ui.SearchActivity;
import com.albelio.ixrafen.Ui.SectionProducts;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import app.database.DatabaseHelper;

/** Screens reached from the main screen and the program's own intents, on replies and events a user meets. */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {
    /**
     * Backend address read before any test changes it, so tearDown can put it back for later
     * tests.
     */
    private String backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        backend = System.getProperty("ixrafen.backend");
        // Chat.activeState is static, and a non-empty value makes pushed chat messages skip the
        // notification (see PushJobsTest), so it is cleared both before and after each test.
        Chat.activeState = "";
    }

    @After
    public void tearDown() throws Exception {
        // Null drops any fixed reply a test set, so later tests get the server's normal answers
        // again.
        TestSupport.answerEverything(null);
        System.setProperty("ixrafen.backend", backend);
        Chat.activeState = "";
    }

    @Test
    public void websiteRowTappedBeforeTheCompanyDataLoadsShowsTheToast() {
        MainActivity a = StartHomeJobsTest.main(1, 1);
        // The fifth tab holds the profile screen, whose about row starts AboutApp.
        a.bottomNavigation.setSelectedItemId(R.id.action4);
        StartHomeJobsTest.shown(a).getView().findViewById(R.id.aboutAppLinearLayout).performClick();
        // Switched only after the main screen has loaded, so only the about screen's own request
        // goes to local port 1 and fails.
        System.setProperty("ixrafen.backend", "http://127.0.0.1:1/");
        AboutApp about = Robolectric.buildActivity(AboutApp.class, StartHomeJobsTest.next(a, AboutApp.class)).setup().get();
        about.findViewById(R.id.linearWebSite).performClick();
        assertEquals("تفقد الاتصال بالإنترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedOrderDetailsShowTheirOwnOrdersTotal() {
        // The two stored rows belong to different orders; opening order "1" must show 39.00, not a
        // figure taken from the other row.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertOrderDetail("1", "39.00", "12.50", "2", "دمية", "x/p1.png", "1");
        db.insertOrderDetail("5", "80.00", "40.00", "2", "Car", "x/p5.png", "2");
        // With the server unreachable, the screen can only show what the database already holds.
        System.setProperty("ixrafen.backend", "http://127.0.0.1:1/");
        OrderDetails details = Robolectric.buildActivity(OrderDetails.class, new Intent().putExtra("orderId", "1")).setup().get();
        assertEquals("39.00", details.totalPriceView.getText().toString());
    }

    @Test
    public void addLocationKeepsThePickedPointAndStopsListeningWhenLeft() throws Exception {
        // Granted up front so AddLocation can register for location updates when it is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddLocation.class).putExtra("totalPrice", "₺ 39,00")
                .putExtra("fare", "5 ").putExtra("phoneNumber", "").putExtra("phoneRequest", "0");

        ActivityController<AddLocation> left = Robolectric.buildActivity(AddLocation.class, i).setup();
        // The two phases share the intent: the first instance is left through its back button and
        // torn down, which must unregister every listener it registered.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        left.get().findViewById(R.id.backButton).performClick();
        left.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        AddLocation form = Robolectric.buildActivity(AddLocation.class, i).setup().get();
        // Uses the map built by AddressJobsTest.map so map callbacks can run in the test.
        form.onMapReady(com.albelio.ixrafen.Ui.AddressJobsTest.map());
        // A GPS fix arrives before the tap on the map; the tapped point 41,29 must then win over
        // it.
        fix(lm, 37.25, 37.5);
        form.mapacti(null);
        form.onMapClick(new LatLng(41.0, 29.0));
        // A second fix after the tap must not move the picked point either, so save still writes
        // 41.0 and 29.0.
        fix(lm, 37.0, 36.0);
        form.findViewById(R.id.saveLocation).performClick();
        assertEquals("41.0", form.latitudeText.getText().toString());
        assertEquals("29.0", form.longitudeText.getText().toString());
    }

    /**
     * Builds a fresh GPS fix at the given coordinates and hands it to the registered listeners,
     * then idles the main looper so callbacks queued there run before the caller asserts.
     */
    private static void fix(LocationManager lm, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productListsKeepTheirRowsWhenTheServerAnswersAnErrorPage() throws Exception {
        MainActivity a = StartHomeJobsTest.main(1, -1);
        a.findViewById(R.id.searchImageButton).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, StartHomeJobsTest.next(a, SearchActivity.class)).setup().get();
        // Waits for the first page of ten rows before the server starts returning an HTML error
        // page.
        TestSupport.idleUntil(() -> search.productAdapter != null && search.displayedProducts.size() == 10);
        TestSupport.answerEverything("<html>Server error</html>");
        search.searchView.setQuery("doll", true);
        // The spinner shows as soon as the query is submitted and must hide again once the error
        // page is handled, leaving the ten rows in place.
        assertEquals(View.VISIBLE, search.progressBar.getVisibility());
        TestSupport.idleUntil(() -> search.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals(10, search.recyclerView.getAdapter().getItemCount());

        TestSupport.answerEverything(null);
        SectionProducts section = Robolectric.buildActivity(SectionProducts.class, new Intent(a, SectionProducts.class)
                .putExtra("mainId", "1").putExtra("sectionName", "ألعاب")).setup().get();
        TestSupport.idleUntil(() -> section.productsAdapter != null && section.allProducts.size() == 10);
        TestSupport.answerEverything("<html>Server error</html>");
        // Scrolling to the last of the ten rows asks for the next page, and a null entry appended
        // to allProducts marks that request.
        section.productsRecycler.scrollToPosition(9);
        TestSupport.idleUntil(() -> section.allProducts.contains(null));
        // Waits 1.5 s of wall-clock time while idling, giving the page request time to come back
        // with the error page.
        long answered = System.currentTimeMillis() + 1500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(View.INVISIBLE, section.progressBar.getVisibility());
        // 11 is the ten products plus the null entry; the failed page leaves both in place and
        // hides the spinner.
        assertEquals(11, section.productsAdapter.getItemCount());

        // opened again on the error page: the section's stored products stay for the offline list
        SectionProducts again = Robolectric.buildActivity(SectionProducts.class, new Intent(a, SectionProducts.class)
                .putExtra("mainId", "1").putExtra("sectionName", "ألعاب")).setup().get();
        long reopened = System.currentTimeMillis() + 1500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > reopened);
        assertEquals(View.INVISIBLE, again.progressBar.getVisibility());
        assertFalse(again.dbHelper.getProductsByMainSection("1").isEmpty());
    }

    @Test
    public void aClosedChatNoLongerTakesPushedMessages() throws Exception {
        // Logged-in user 1 on branch 1, so both chat screens load their messages.
        StartHomeJobsTest.prefs().edit().putInt("userId", 1).putInt("branchId", 1).putString("userNameF", "Ahmad Ali").commit();
        ActivityController<Chat> closed = Robolectric.buildActivity(Chat.class).setup();
        TestSupport.idleUntil(() -> closed.get().progressBar.getVisibility() == View.INVISIBLE);
        // The first chat is destroyed before the push, and its message count is taken afterwards,
        // so only the push could still change it.
        closed.pause().stop().destroy();
        int kept = closed.get().messages.size();
        Chat open = Robolectric.buildActivity(Chat.class).setup().get();
        TestSupport.idleUntil(() -> open.progressBar.getVisibility() == View.INVISIBLE);

        // A push marked "chatActivity" is handed to the service the way a data message arrives.
        MyFirebaseMessaging service = Robolectric.buildService(MyFirebaseMessaging.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", "Shop").addData("body", "hello")
                .addData("activity", "chatActivity").build());
        shadowOf(Looper.getMainLooper()).idle();
        // The open chat appends the pushed body as its last message, while the destroyed chat's
        // list keeps its size.
        assertEquals("hello", open.messages.get(open.messages.size() - 1).getMessage());
        assertEquals(kept, closed.get().messages.size());
    }
}
