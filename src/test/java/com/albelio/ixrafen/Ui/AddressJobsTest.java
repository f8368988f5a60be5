/*
 * Tests the address steps of checkout against the stub backend, using the JDBC and preference
 * helpers from OrderJobsTest. The steps run from the basket's buy button to the saved-address
 * list, then to choosing and deleting addresses there, and then to adding an address with the map
 * form. The backend's tables are read and written through those helpers. Play services cannot draw
 * a map here, so map() builds a GoogleMap whose delegates are dynamic proxies from standIn. These
 * proxies record the last LatLng passed to any delegate call and return it from any call that
 * returns a LatLng. As a result, points given to the map come back when the form asks for them.
 */
package com.albelio.ixrafen.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.database.BasketDatabaseHelper;

import com.albelio.ixrafen.R;
import com.albelio.ixrafen.TestSupport;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import app.basket.BasketFragment;
import app.basket.BasketJobsTest;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * Shared by all proxies from standIn and never reset, so it holds the last point seen by any
     * of them.
     */
    static LatLng lastPoint;

    /** Play services' map renderer is not here: every delegate call is answered by this stand-in. */
    static Object standIn(Class<?> type) {
        // equals and hashCode go by identity so proxies compare and hash like plain objects;
        // toString is not special-cased and, returning String, yields "m0".
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("equals")) return proxy == args[0];
            if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
            // Every LatLng argument of any call is recorded; with several, the last one wins.
            if (args != null) for (Object a : args) if (a instanceof LatLng) lastPoint = (LatLng) a;
            Class<?> r = m.getReturnType();
            if (r == LatLng.class) return lastPoint;
            if (r == String.class) return "m0";
            if (r == IObjectWrapper.class) return ObjectWrapper.wrap(new Object());
            // Interface return types get a new proxy of their own, so results that are themselves
            // delegates keep answering calls the same way.
            if (r.isInterface()) return standIn(r);
            // Primitive returns get the type's default read from a fresh one-element array (0,
            // 0.0, false); void and other classes get null.
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
    }

    public static GoogleMap map() {
        // Installs a proxy through CameraUpdateFactory.zza before the map is built, then wraps
        // another proxy as the map's delegate.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) standIn(ICameraUpdateFactoryDelegate.class));
        return new GoogleMap((IGoogleMapDelegate) standIn(IGoogleMapDelegate.class));
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        OrderJobsTest.prefs(1, 1);
    }

    static AddLocation addLocation(int userId) {
        OrderJobsTest.prefs(userId, 1);
        // totalPrice and fare are the extras checked later, totalPrice coming back unchanged on
        // the intent to LocationDetection.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddLocation.class).putExtra("totalPrice", "₺ 39,00")
                .putExtra("fare", "5 ").putExtra("phoneNumber", "").putExtra("phoneRequest", "0");
        return Robolectric.buildActivity(AddLocation.class, i).setup().get();
    }

    static LocationDetection addresses(Intent i) throws Exception {
        LocationDetection screen = Robolectric.buildActivity(LocationDetection.class, i).setup().get();
        // The list counts as loaded once the progress bar is no longer visible.
        TestSupport.idleUntil(() -> screen.progressBar.getVisibility() != View.VISIBLE);
        return screen;
    }

    static String name(LocationDetection screen, int row) {
        return ((TextView) OrderJobsTest.laidOut(screen.locationsList).getChildAt(row).findViewById(R.id.locationName)).getText().toString();
    }

    @Test
    public void buyOpensTheSavedAddressesAndContinuesWithTheTappedOne() throws Exception {
        new BasketDatabaseHelper(RuntimeEnvironment.getApplication()).addProduct(4, 6);
        BasketFragment tab = BasketJobsTest.openBasketTab(1, 1);
        assertEquals("₺ 53,00", tab.totalPriceTextView.getText().toString());
        tab.buyButton.performClick();
        // The fare extra passes through unchanged, trailing space included.
        Intent toAddresses = OrderJobsTest.started(tab.getActivity(), LocationDetection.class);
        assertEquals("5 ", toAddresses.getStringExtra("fare"));

        LocationDetection screen = addresses(toAddresses);
        // User 1 has two saved addresses; tapping row 1, "Work", chooses it, and its id "2" is
        // then passed on with the basket total.
        assertEquals(2, OrderJobsTest.count(screen.locationsList));
        assertEquals("Work", name(screen, 1));
        screen.locationsList.getChildAt(1).findViewById(R.id.linearLayoutLocation).performClick();
        screen.completePurchaseButton.performClick();
        Intent next = OrderJobsTest.started(screen, CompletePurchase.class);
        assertEquals("2", next.getStringExtra("locationId"));
        assertEquals("₺ 53,00", next.getStringExtra("totalPrice"));
    }

    @Test
    public void deletingARowDeletesThatAddressAndOneLeftContinuesOnce() throws Exception {
        int first, second;
        try (Connection c = OrderJobsTest.db(); Statement s = c.createStatement()) {
            // Foreign key checks are switched off for this connection only, so these rows for user
            // 98 need no matching rows elsewhere.
            s.executeUpdate("PRAGMA foreign_keys = OFF");
            s.executeUpdate("INSERT INTO Locations (UserId, LocationName, LocationString, Latitude, Longitude, Phone, IsDeleted)"
                    + " VALUES (98, 'A98', 'a', '1', '1', '', 0), (98, 'B98', 'b', '1', '1', '', 0)");
            // After the two-row insert, last_insert_rowid is the second row's id, and the first is
            // taken as the id before it: if B98 got 41, A98 got 40.
            second = s.executeQuery("SELECT last_insert_rowid()").getInt(1);
            first = second - 1;
        }
        OrderJobsTest.prefs(98, 1);
        LocationDetection screen = addresses(new Intent().putExtra("totalPrice", "₺ 9,00").putExtra("fare", "5 "));
        OrderJobsTest.laidOut(screen.locationsList).getChildAt(0).findViewById(R.id.buttonDeleteRelative).performClick();
        TestSupport.idleUntil(() -> OrderJobsTest.count(screen.locationsList) == 1);
        assertEquals("B98", name(screen, 0));
        try (Connection c = OrderJobsTest.db(); Statement s = c.createStatement()) {
            // GROUP_CONCAT over the rows ordered by Id, so "1,0" means the first address is marked
            // deleted and the second kept.
            ResultSet r = s.executeQuery("SELECT GROUP_CONCAT(IsDeleted) FROM (SELECT IsDeleted FROM Locations WHERE Id IN ("
                    + first + "," + second + ") ORDER BY Id)");
            assertEquals("1,0", r.getString(1));
        }
        // With one address left, buy continues with it without a tap; the second started call
        // expecting null checks no further CompletePurchase start is queued.
        screen.completePurchaseButton.performClick();
        assertEquals(String.valueOf(second), OrderJobsTest.started(screen, CompletePurchase.class).getStringExtra("locationId"));
        assertNull(OrderJobsTest.started(screen, CompletePurchase.class));
    }

    @Test
    public void withNoAddressTheEmptyTextShowsAndTheButtonOpensTheForm() throws Exception {
        // User 99 has no saved addresses, so the empty text shows and the add button opens the
        // form asking for a phone.
        OrderJobsTest.prefs(99, 1);
        LocationDetection screen = addresses(new Intent().putExtra("totalPrice", "₺ 9,00").putExtra("fare", "5 "));
        assertEquals(View.VISIBLE, screen.emptyTextView.getVisibility());
        screen.addAddressButton.performClick();
        Intent next = OrderJobsTest.started(screen, AddLocation.class);
        assertEquals("1", next.getStringExtra("phoneRequest"));
    }

    @Test
    public void mapPointAndFormAreSavedOnTheBackend() throws Exception {
        AddLocation form = addLocation(3);
        form.onMapReady(map());
        // mapacti shows the map; the click then sets the point, and saveLocation copies it into
        // the latitude and longitude fields.
        form.mapacti(null);
        assertEquals(View.VISIBLE, form.mapView.getVisibility());
        form.onMapClick(new LatLng(41.0, 29.0));
        form.findViewById(R.id.saveLocation).performClick();
        assertEquals("41.0", form.latitudeText.getText().toString());
        assertEquals("29.0", form.longitudeText.getText().toString());

        Button save = new Button(form);
        form.addressTypeEditText.setText("Home3");
        // With the details field empty, the form sets an error on it and never creates its request
        // queue.
        form.SaveLocInfo(save);
        assertNotNull(form.addressDetailsEditText.getError());
        assertNull(form.queue);
        form.addressDetailsEditText.setText("Street 3");
        form.SaveLocInfo(save);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the found intent back out.
        TestSupport.idleUntil(() -> (next[0] = OrderJobsTest.started(form, LocationDetection.class)) != null);
        assertEquals("₺ 39,00", next[0].getStringExtra("totalPrice"));
        try (Connection c = OrderJobsTest.db(); Statement s = c.createStatement()) {
            // Reads the newest Locations row for user 3, the one this form just saved.
            ResultSet r = s.executeQuery("SELECT LocationString, Latitude, Longitude FROM Locations WHERE UserId = 3 ORDER BY Id DESC LIMIT 1");
            assertEquals("Street 3", r.getString(1));
            assertEquals("41.0", r.getString(2));
            assertEquals("29.0", r.getString(3));
        }
    }

    @Test
    public void currentLocationMovesTheMarkerAndNetworkOffKeepsGps() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AddLocation form = addLocation(3);
        // GPS stays on while the network provider is turned off after the form opens; idling then
        // delivers the form's toast and gpsEnabled stays true.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("يرجى تفعيل تحديد الموقع", ShadowToast.getTextOfLatestToast());
        assertTrue(form.gpsEnabled);
        form.onMapReady(map());
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.25);
        fix.setLongitude(37.5);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix reaches location listeners; once idled, mapacti and saveLocation copy
        // its coordinates, 37.25 and 37.5, into the fields.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.mapacti(null);
        form.findViewById(R.id.saveLocation).performClick();
        assertEquals("37.25", form.latitudeText.getText().toString());
        assertEquals("37.5", form.longitudeText.getText().toString());
    }
}
