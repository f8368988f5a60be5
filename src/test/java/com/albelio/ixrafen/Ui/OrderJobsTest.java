/*
 * Robolectric tests of ordering: checking out from CompletePurchase, retrying after a failed
 * request, listing orders in MyOrders and opening OrderDetails. They also cover how these screens
 * and LocationDetection react when every request gets an HTML error page. Shared static helpers
 * open JDBC connections to the SQLite file at TestSupport.dbFile. Tests use them to seed addresses
 * and to read back the orders and push messages a purchase produces. The user and branch are
 * written into preferences before each screen is built.
 */
package com.albelio.ixrafen.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.database.BasketDatabaseHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import app.basket.BasketFragment;
import app.callbacks.OrderTokenResponseListener;
import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        // The basket lists are static, so they are emptied to keep items from an earlier test out
        // of this one.
        BasketFragment.cartProducts.clear();
        BasketFragment.productList.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Removes any canned error-page reply so later tests reach the backend again.
        TestSupport.answerEverything(null);
    }

    static Connection db() throws Exception {
        // Each call opens a new connection, and callers close it with try-with-resources.
        return DriverManager.getConnection("jdbc:sqlite:" + TestSupport.dbFile.getPath());
    }

    /**
     * Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the screen built next reads these
     * values.
     */
    static void prefs(int userId, int branchId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", 0).edit()
                .putInt("userId", userId).putInt("branchId", branchId).putString("userNameF", "Sara").commit();
    }

    static int count(RecyclerView list) {
        // Returning -1 before an adapter exists keeps conditions such as count(...) == 2 false
        // until the list is filled.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The next started activity of the given class (skipping e.g. permission requests). */
    static Intent started(android.app.Activity a, Class<?> c) {
        // Drains the queue, discarding other intents such as permission requests. It returns null
        // when the queue is empty so it can be polled inside idleUntil, but skipped intents are
        // lost to later calls.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        return null;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out in a fixed 1000 x 2000 box makes RecyclerView create child
        // views; without this, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void completePurchaseStoresOrderEmptiesBasketAndSendsPush() throws Exception {
        prefs(2, 1);
        int locationId, pushes;
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.executeUpdate("INSERT INTO Locations (UserId, LocationName, LocationString, Latitude, Longitude, Phone, IsDeleted)"
                    + " VALUES (2, 'Home', 'Fatih 1', '41', '29', '', 0)");
            // last_insert_rowid() is per connection, so it has to run on the connection that did
            // the insert.
            locationId = s.executeQuery("SELECT last_insert_rowid()").getInt(1);
            // Baseline count; the push arrives later, so the test waits for the count to rise
            // above this.
            pushes = s.executeQuery("SELECT COUNT(*) FROM PushMessages").getInt(1);
        }
        BasketDatabaseHelper basket = new BasketDatabaseHelper(RuntimeEnvironment.getApplication());
        basket.clearBasket();
        // Product 1 with quantity 2 and product 7 with quantity 1 become the two order lines
        // checked below.
        basket.addProduct(1, 2);
        basket.addProduct(7, 1);
        // The total uses a comma decimal: "₺ 39,00" must end up stored as 39.0 in Orders.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletePurchase.class)
                .putExtra("totalPrice", "₺ 39,00").putExtra("fare", "5 ").putExtra("locationId", String.valueOf(locationId));
        CompletePurchase screen = Robolectric.buildActivity(CompletePurchase.class, intent).setup().get();
        TestSupport.idleUntil(() -> count(screen.itemsList) == 2 && screen.buyButton.isEnabled());
        TestSupport.assertRowOnScreen(screen.itemsList, R.id.productNameTextView, R.id.quantityTextView, R.id.productPriceTextView);
        // The screen prefixes the fare extra "5 " with the currency sign, giving "₺ 5 ".
        assertEquals("₺ 5 ", screen.fareView.getText().toString());
        screen.orderNotesEditText.setText("Ring twice");
        screen.buyButton.performClick();
        // A one-element array is used because a lambda can only capture an effectively final
        // variable; it keeps the intent matched inside idleUntil.
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = started(screen, MainActivity.class)) != null);
        assertTrue(basket.getProductIds().isEmpty());
        try (Connection c = db(); Statement s = c.createStatement()) {
            ResultSet o = s.executeQuery("SELECT Id, TotalPrice, UserNotes FROM Orders WHERE UserId = 2 ORDER BY Id DESC LIMIT 1");
            int order = o.getInt(1);
            assertEquals(39.0, o.getDouble(2), 0.001);
            assertEquals("Ring twice", o.getString(3));
            ResultSet l = s.executeQuery("SELECT GROUP_CONCAT(ProductId || 'x' || Quantity) FROM OrderLines WHERE OrderId = " + order);
            // Quantities come back as reals, so product 1 with quantity 2 reads "1x2.0".
            assertEquals("1x2.0,7x1.0", l.getString(1));
        }
        TestSupport.idleUntil(() -> {
            try (Connection c = db(); Statement s = c.createStatement()) {
                return s.executeQuery("SELECT COUNT(*) FROM PushMessages").getInt(1) > pushes;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        try (Connection c = db(); Statement s = c.createStatement()) {
            ResultSet p = s.executeQuery("SELECT Topic, Activity FROM PushMessages ORDER BY Id DESC LIMIT 1");
            // The push goes to the topic of branch 1, as set in prefs.
            assertEquals("/topics/branch1", p.getString(1));
            assertEquals("orderActivity", p.getString(2));
        }
    }

    @Test
    public void aFailedOrderRequestLetsTheUserTryAgain() throws Exception {
        prefs(2, 1);
        new BasketDatabaseHelper(RuntimeEnvironment.getApplication()).addProduct(1, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletePurchase.class)
                .putExtra("totalPrice", "₺ 17,50").putExtra("fare", "5 ").putExtra("locationId", "1");
        CompletePurchase screen = Robolectric.buildActivity(CompletePurchase.class, intent).setup().get();
        TestSupport.idleUntil(() -> screen.buyButton.isEnabled());
        String base = System.getProperty("ixrafen.backend");
        // Only the click runs against this local port. The finally restores the property right
        // after, so the rest of the test and later tests use the real backend.
        System.setProperty("ixrafen.backend", "http://127.0.0.1:9/");
        try {
            screen.buyButton.performClick();
        } finally {
            System.setProperty("ixrafen.backend", base);
        }
        // The button is disabled as soon as the request starts. It must come back once the request
        // fails, with the spinner hidden and the error toast shown.
        assertFalse(screen.buyButton.isEnabled());
        TestSupport.idleUntil(() -> screen.buyButton.isEnabled());
        assertEquals(android.view.View.INVISIBLE, screen.progressBar.getVisibility());
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersListsTheUsersOrdersAndOpensDetails() throws Exception {
        prefs(1, 1);
        MyOrders orders = Robolectric.buildActivity(MyOrders.class).setup().get();
        // The seeded data holds two orders for user 1.
        TestSupport.idleUntil(() -> count(orders.ordersList) == 2);
        assertEquals("2", orders.totalOrdersNumberView.getText().toString());
        RecyclerView list = laidOut(orders.ordersList);
        // The second row on screen belongs to order "1".
        list.getChildAt(1).findViewById(R.id.orderLinearLayout).performClick();
        Intent next = started(orders, OrderDetails.class);
        assertEquals("1", next.getStringExtra("orderId"));

        OrderDetails details = Robolectric.buildActivity(OrderDetails.class, next).setup().get();
        TestSupport.idleUntil(() -> "₺ 5.00".equals(details.fareView.getText().toString()));
        assertEquals(2, count(details.itemsList));
        // Details show the total with a dot, "39.00", unlike the comma in the CompletePurchase
        // extras.
        assertEquals("39.00", details.totalPriceView.getText().toString());
        TextView name = laidOut(details.itemsList).getChildAt(0).findViewById(R.id.productNameTextView);
        assertEquals("دمية", name.getText().toString());
    }

    @Test
    public void orderScreensKeepWhatTheyHaveWhenTheServerAnswersAnErrorPage() throws Exception {
        prefs(1, 1);
        MyOrders orders = Robolectric.buildActivity(MyOrders.class).setup().get();
        TestSupport.idleUntil(() -> count(orders.ordersList) == 2);
        // Opening both screens online first fills the cache they fall back on later.
        OrderDetails details = Robolectric.buildActivity(OrderDetails.class, new Intent().putExtra("orderId", "1")).setup().get();
        TestSupport.idleUntil(() -> "₺ 5.00".equals(details.fareView.getText().toString()));
        new BasketDatabaseHelper(RuntimeEnvironment.getApplication()).addProduct(1, 1);
        TestSupport.answerEverything("<html>Server error</html>");

        MyOrders again = Robolectric.buildActivity(MyOrders.class).setup().get();
        OrderDetails detailsAgain = Robolectric.buildActivity(OrderDetails.class, new Intent().putExtra("orderId", "1")).setup().get();
        // Only one toast is expected for the two screens together.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(2, count(detailsAgain.itemsList));
        // The cached orders survive the error page.
        assertEquals(2, new DatabaseHelper(again).getOrders().size());

        CompletePurchase purchase = Robolectric.buildActivity(CompletePurchase.class, new Intent()
                .putExtra("totalPrice", "₺ 12,50").putExtra("fare", "5 ").putExtra("locationId", "1")).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        // The basket is left as it was, still holding the one product added above.
        assertEquals(1, new BasketDatabaseHelper(purchase).getProductIds().size());
        // The token listener is fed the error page directly and must not throw.
        new OrderTokenResponseListener(purchase).onResponse("<html>Server error</html>");

        LocationDetection addresses = Robolectric.buildActivity(LocationDetection.class, new Intent()
                .putExtra("totalPrice", "₺ 12,50").putExtra("fare", "5 ")).setup().get();
        // LocationDetection adds the third toast, with the same connection error text.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
    }
}
