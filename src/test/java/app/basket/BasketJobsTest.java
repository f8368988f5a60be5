/*
 * Robolectric tests of the basket tab in MainActivity, run against the backend stub from
 * TestSupport. Each test empties the basket database, seeds products by id and quantity, and
 * commits userId and branchId to the IxraFen preferences before the activity is built. It then
 * opens the tab, waits for loading to settle, and checks the rows, totals, fare text, buy button,
 * dialogs and toasts. tearDown calls answerEverything with null after every test, so a body forced
 * by openBasketTabAnswering does not stay in place.
 */
package app.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.database.BasketDatabaseHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.TestSupport;
import com.albelio.ixrafen.Ui.LocationDetection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasketJobsTest {
    BasketDatabaseHelper basket;

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        basket = new BasketDatabaseHelper(RuntimeEnvironment.getApplication());
        // Emptying the basket first makes the lines each test seeds the only ones present.
        basket.clearBasket();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.answerEverything(null);
    }

    /** Opens the main screen against the stub backend, then the basket tab while the server answers every request with this body. */
    static BasketFragment openBasketTabAnswering(String body) throws Exception {
        // commit writes the preferences before the activity is built, so its setup sees this user
        // and branch.
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", 0).edit()
                .putInt("userId", 1).putInt("branchId", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The forced body is set after setup but before the tab is selected, so the requests that
        // opening the tab makes get this body, while the main screen's start-up requests do not.
        TestSupport.answerEverything(body);
        main.bottomNavigation.setSelectedItemId(R.id.action2);
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BasketFragment);
        BasketFragment tab = (BasketFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits only for the progress bar to go away; unlike openBasketTab it needs neither an
        // adapter nor an enabled buy button, since error replies may leave neither.
        TestSupport.idleUntil(() -> tab.progressBar.getVisibility() != View.VISIBLE);
        return tab;
    }

    /** Starts the app's main screen with the given user and branch and opens its basket tab. */
    public static BasketFragment openBasketTab(int userId, int branchId) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", 0).edit()
                .putInt("userId", userId).putInt("branchId", branchId).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.action2);
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BasketFragment);
        BasketFragment tab = (BasketFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Loading counts as finished once an adapter is set, the bar is hidden, and either buy is
        // enabled or a snackbar exists, which covers both the open-branch and closed-branch cases.
        TestSupport.idleUntil(() -> tab.recyclerView.getAdapter() != null && tab.progressBar.getVisibility() != View.VISIBLE
                && (tab.buyButton.isEnabled() || tab.snackbar != null));
        return tab;
    }

    static View row(BasketFragment tab, int i) {
        // Measuring and laying out the list at 1000 by 2000 makes RecyclerView create its row
        // views, so getChildAt(i) can return the i-th visible row.
        tab.recyclerView.measure(0, 0);
        tab.recyclerView.layout(0, 0, 1000, 2000);
        return tab.recyclerView.getChildAt(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void basketTabShowsLinesAndTotalsAndFollowsEdits() throws Exception {
        basket.addProduct(1, 2);
        basket.addProduct(7, 1);
        BasketFragment tab = openBasketTab(1, 1);
        RecyclerView list = tab.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        TestSupport.assertRowOnScreen(list, R.id.productNameTextView, R.id.quantityTextView, R.id.changeQuantityButton, R.id.buttonDelete);
        assertEquals("دمية", text(row(tab, 0), R.id.productNameTextView));
        // Row prices use a dot and totals use a comma, so the expected strings differ in
        // separator; the quantity button shows 25.0, which is 2 × 12.50.
        assertEquals("₺ 12.50", text(row(tab, 0), R.id.productPriceTextView));
        assertEquals("25.0", text(row(tab, 0), R.id.changeQuantityButton));
        assertEquals("₺ 39,00", tab.totalPriceTextView.getText().toString());
        assertEquals(View.VISIBLE, tab.fareTextView.getVisibility());
        assertTrue(tab.fareTextView.getText().toString().contains("50.00"));
        assertTrue(tab.buyButton.isEnabled());

        // Changing quantity goes through a dialog: typing 3 and pressing OK must write 3 to the
        // database and recompute the total.
        row(tab, 0).findViewById(R.id.changeQuantityButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.QuantityTxt)).setText("3");
        dialog.findViewById(R.id.OkBtn).performClick();
        assertEquals(3.0, basket.getQuantity(1), 0);
        assertEquals("₺ 51,50", tab.totalPriceTextView.getText().toString());

        // Deleting asks for confirmation; pressing the positive button must remove product 7 from
        // the database and the list, and drop the basket tab's badge to 1. The new total of 42,50
        // is 3 × 12.50 = 37.50 plus 5.00, the same fare the last test sees passed to checkout.
        row(tab, 1).findViewById(R.id.buttonDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertFalse(basket.contains(7));
        assertEquals(1, tab.recyclerView.getAdapter().getItemCount());
        assertEquals("₺ 42,50", tab.totalPriceTextView.getText().toString());
        assertEquals(1, tab.bottomNavigation.getBadge(R.id.action2).getNumber());

        // Removing the last line must leave the database empty and show the no-products text.
        row(tab, 0).findViewById(R.id.buttonDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(basket.getProductIds().isEmpty());
        assertEquals(View.VISIBLE, tab.noProductsTextView.getVisibility());
    }

    @Test
    public void productsTheBranchDoesNotSellEmptyTheBasket() throws Exception {
        // With branch 1, loading alone is expected to remove product 17 from the basket.
        basket.addProduct(17, 1);
        BasketFragment tab = openBasketTab(1, 1);
        assertTrue(basket.getProductIds().isEmpty());
        assertEquals(View.VISIBLE, tab.noProductsTextView.getVisibility());
    }

    @Test
    public void closedBranchKeepsBuyDisabledAndShowsTheReply() throws Exception {
        basket.addProduct(17, 1);
        // With branch 2, the reply text must appear in a snackbar, buy must stay disabled, and the
        // total of 18,50 must still be shown.
        BasketFragment tab = openBasketTab(1, 2);
        TestSupport.idleUntil(() -> tab.snackbar != null && tab.snackbar.isShownOrQueued());
        TextView message = tab.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("الفرع مغلق حالياً", message.getText().toString());
        assertFalse(tab.buyButton.isEnabled());
        assertEquals("₺ 18,50", tab.totalPriceTextView.getText().toString());
    }

    @Test
    public void errorPageKeepsTheBasket() throws Exception {
        basket.addProduct(1, 2);
        // A reply that is not JSON must show the connection toast while leaving the stored
        // quantity unchanged and buy disabled.
        BasketFragment tab = openBasketTabAnswering("<html>Server error</html>");
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(2.0, basket.getQuantity(1), 0);
        assertFalse(tab.buyButton.isEnabled());
    }

    @Test
    public void replyWithoutDeliveryFeeShowsTheEmptyBasket() throws Exception {
        basket.addProduct(1, 1);
        // A reply whose deliveryFee array is empty must also show the toast and the empty-basket
        // text.
        BasketFragment tab = openBasketTabAnswering("{\"Products\":[],\"deliveryFee\":[]}");
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tab.noProductsTextView.getVisibility());
    }

    @Test
    public void basketJustUnderTheMinimumCarriesTheFareToCheckout() throws Exception {
        // Products 9 and 6 must give a shown total of 53,00; pressing buy must start
        // LocationDetection with totalPrice set to that same text and fare as a string that parses
        // to 5.0.
        basket.addProduct(9, 1);
        basket.addProduct(6, 1);
        BasketFragment tab = openBasketTab(1, 1);
        assertEquals("₺ 53,00", tab.totalPriceTextView.getText().toString());
        tab.buyButton.performClick();
        Intent checkout = org.robolectric.Shadows.shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(LocationDetection.class.getName(), checkout.getComponent().getClassName());
        assertEquals("₺ 53,00", checkout.getStringExtra("totalPrice"));
        assertEquals(5.0, Double.parseDouble(checkout.getStringExtra("fare")), 0);
    }
}
