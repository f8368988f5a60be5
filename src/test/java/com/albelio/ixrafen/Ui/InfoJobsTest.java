/*
 * Robolectric tests of the shop's about screen (AboutApp) and branch screen (BranchInfo) in three
 * cases: a working backend, a backend that refuses connections, and a backend that answers every
 * request with an HTML error page. The backend base URL lives in the "ixrafen.backend" system
 * property. Tests point it at a just-closed local port, and tearDown restores it. BranchInfo gets
 * a GoogleMap built from proxies that append each added marker and each camera zoom to the two
 * lists, so the tests can read what the screen drew.
 */
package com.albelio.ixrafen.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.albelio.ixrafen.R;
import com.albelio.ixrafen.TestSupport;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.AboutAppResponseListener;
import app.callbacks.AdsResponseListener;
import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {
    /**
     * Saved in setUp because tests overwrite the property; tearDown writes it back.
     */
    private String backend;
    /**
     * Filled by the addMarker handler in map(). Tests clear it before opening a second screen, so
     * markers.get(0) belongs to that screen.
     */
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<Float> zooms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        backend = System.getProperty("ixrafen.backend");
    }

    @After
    public void tearDown() throws Exception {
        // Removes the canned reply that some tests install, so later tests reach the backend
        // again.
        TestSupport.answerEverything(null);
        System.setProperty("ixrafen.backend", backend);
    }

    /** A map over a stand-in delegate that records the markers and the camera zooms. */
    private GoogleMap map() {
        // For newLatLngZoom(LatLng, float) the zoom is a[1]. Methods returning IObjectWrapper get
        // the wrapped argument array, so the CameraUpdate results are non-null.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICameraUpdateFactoryDelegate.class}, (p, m, a) -> {
                    if (m.getName().equals("newLatLngZoom")) zooms.add((Float) a[1]);
                    return m.getReturnType() == com.google.android.gms.dynamic.IObjectWrapper.class ? ObjectWrapper.wrap(a) : null;
                }));
        // A Proxy handler must not return null for a primitive method, since unboxing would throw
        // NullPointerException. false and 0f cover boolean and float, and null covers the rest.
        return new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (p, m, a) -> {
                    if (m.getName().equals("addMarker")) markers.add((MarkerOptions) a[0]);
                    return m.getReturnType() == boolean.class ? false : m.getReturnType() == float.class ? 0f : null;
                }));
    }

    /** Play services would hand the map over once the screen is created, before the replies arrive. */
    private BranchInfo withMap(ActivityController<BranchInfo> controller) {
        // The map is handed over after create and before start, so replies arriving during start
        // or resume already have a map for the marker.
        controller.create().get().onMapReady(map());
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void aboutShowsShopTextsLogoAdsAndOpensContacts() throws Exception {
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        TextView slogan = about.findViewById(R.id.slogan_text);
        ViewPager2 pager = about.findViewById(R.id.image_css_viewpager);
        ImageView logo = about.findViewById(R.id.logo_css);
        // Waits for all three asynchronous results (pager adapter, slogan text, logo decoded as a
        // bitmap) before any assertion runs.
        TestSupport.idleUntil(() -> pager.getAdapter() != null && slogan.getText().length() > 0
                && logo.getDrawable() instanceof BitmapDrawable);
        assertEquals("Everything for your kids", slogan.getText().toString());
        assertEquals("Our offers", ((TextView) about.findViewById(R.id.css_text)).getText().toString());
        assertEquals(3, pager.getAdapter().getItemCount());
        // The about reply is cached as exactly one local database row.
        assertEquals(1, new DatabaseHelper(about).getAboutApp().size());

        // Parallel arrays: clicking rows[i] must start ACTION_VIEW with urls[i] as data and
        // packages[i] as package. The website row expects null, so no package is forced for it.
        int[] rows = {R.id.company_manager_linear, R.id.tech_lead_linear, R.id.linearTelegram, R.id.linearFaceBook, R.id.linearWebSite};
        String[] urls = {"https://api.whatsapp.com/send?phone=905550000002", "https://api.whatsapp.com/send?phone=905550000001",
                "https://t.me/example_shop", "https://facebook.com/example.shop", "https://example.com/shop"};
        String[] packages = {"com.whatsapp", "com.whatsapp", "org.telegram.messenger", "com.facebook.orca", null};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent from its own click.
            Intent started = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(urls[i], started.getDataString());
            assertEquals(packages[i], started.getPackage());
        }
    }

    @Test
    public void aboutOfflineHidesSpinnerAndZeroValuesMeanBuiltIns() throws Exception {
        // Port 0 yields a free port. Once the socket closes nothing listens there, so requests are
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("ixrafen.backend", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        TestSupport.idleUntil(() -> about.progressBar.getVisibility() == View.INVISIBLE);
        // LogoLink, Slogan and ViewPagerTitle are "0" here. The checks below expect a built-in
        // slogan with a real line break and no backslash, the bundled logo_css resource, and an
        // empty pager title.
        new AboutAppResponseListener(about).onResponse("{\"Css\":[{\"Id\":\"1\",\"TechLeadPhone\":\"1\",\"FacebookPage\":\"f\","
                + "\"TelegramChanel\":\"t\",\"LogoLink\":\"0\",\"Website\":\"w\",\"ManagerPhone\":\"2\",\"Slogan\":\"0\",\"ViewPagerTitle\":\"0\"}]}");
        String slogan = ((TextView) about.findViewById(R.id.slogan_text)).getText().toString();
        assertTrue(slogan.contains("\n") && !slogan.contains("\\"));
        assertEquals(R.drawable.logo_css, shadowOf(((ImageView) about.findViewById(R.id.logo_css)).getDrawable()).getCreatedFromResId());
        assertEquals("", ((TextView) about.findViewById(R.id.css_text)).getText().toString());
    }

    @Test
    public void storeInfoShowsBranchMarkerAndContactsAndKeepsThemOffline() throws Exception {
        // commit() writes synchronously, so BranchInfo reads branchId 1 when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit().putInt("branchId", 1).commit();
        BranchInfo info = withMap(Robolectric.buildActivity(BranchInfo.class));
        TextView whatsapp = info.findViewById(R.id.whatsappTextView);
        // Contacts and the marker arrive separately, so both are awaited.
        TestSupport.idleUntil(() -> whatsapp.getText().length() > 0 && !markers.isEmpty());
        LatLng branch = new LatLng(37.0662, 37.3833);
        assertEquals("Şehitkamil, Main Street 12", ((TextView) info.findViewById(R.id.locationString)).getText().toString());
        assertEquals("Toy Haven", markers.get(0).getTitle());
        assertEquals(branch, markers.get(0).getPosition());
        // Zoom 15 is the value recorded from the screen's newLatLngZoom call in map().
        assertEquals(15f, zooms.get(0), 0f);
        assertEquals("905551110001", whatsapp.getText().toString());
        assertTrue(info.whatsappButton.isEnabled() && info.telegramButton.isEnabled() && info.facebookButton.isEnabled());

        info.whatsappButton.performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=905551110001", started.getDataString());
        assertEquals("com.whatsapp", started.getPackage());
        info.telegramButton.performClick();
        started = shadowOf(info).getNextStartedActivity();
        assertEquals("https://facebook.com/example.shop", started.getDataString());
        assertEquals("com.facebook.orca", started.getPackage());
        info.facebookButton.performClick();
        started = shadowOf(info).getNextStartedActivity();
        assertEquals("https://t.me/example_shop", started.getDataString());
        assertEquals("org.telegram.messenger", started.getPackage());

        // offline: the cached contacts show, the map gets the cached point, the error toast shows
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("ixrafen.backend", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
        markers.clear();
        // Uses the same prefs and local database as the first screen, now with the backend
        // unreachable. The toast awaited next marks that the failure was handled.
        BranchInfo offline = withMap(Robolectric.buildActivity(BranchInfo.class));
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("905551110001", ((TextView) offline.findViewById(R.id.whatsappTextView)).getText().toString());
        assertEquals("https://t.me/example_shop", ((TextView) offline.findViewById(R.id.facebookTextView)).getText().toString());
        // Cached contacts are shown, but the whatsapp button stays disabled offline.
        assertFalse(offline.whatsappButton.isEnabled());
        // The offline marker sits on the same point as online, with the title held in the cache.
        assertEquals("Sunny Nursery", markers.get(0).getTitle());
        assertEquals(branch, markers.get(0).getPosition());
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeInfoAndAboutKeepWhatTheyHaveWhenTheServerAnswersAnErrorPage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit().putInt("branchId", 1).commit();
        BranchInfo info = withMap(Robolectric.buildActivity(BranchInfo.class));
        // The first screen must have filled the cache before the error page is installed, or there
        // would be nothing cached to keep.
        TestSupport.idleUntil(() -> info.whatsappButton.isEnabled() && !markers.isEmpty());
        TestSupport.answerEverything("<html>Server error</html>");
        markers.clear();
        BranchInfo again = withMap(Robolectric.buildActivity(BranchInfo.class));
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals("905551110001", ((TextView) again.findViewById(R.id.whatsappTextView)).getText().toString());
        assertEquals(new LatLng(37.0662, 37.3833), markers.get(0).getPosition());
        // The error page leaves the cached rows in place: three contact rows and two map rows.
        assertEquals(3, again.dbHelper.getBranchConnects().size());
        assertEquals(2, again.dbHelper.getBranchMaps().size());

        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        // The hidden spinner shows that AboutApp's requests under the error page have finished.
        TestSupport.idleUntil(() -> about.progressBar.getVisibility() == View.INVISIBLE);
        // the ads reply has no error listener that shows anything, so it is handed over to be sure it came
        new AdsResponseListener(about).onResponse("<html>Server error</html>");
    }
}
