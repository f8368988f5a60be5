/*
 * Robolectric tests of product browsing and buying. They cover section pages with their
 * sub-section strip and paging, search online and from the local cache, and product details. They
 * also cover adding to the basket by count and by weight, favourites from details, section cards
 * and the favourites tab, and behaviour when the backend is unreachable or answers an HTML error
 * page. Helpers set the signed-in user, build screens from the intents earlier screens started,
 * and wait for list rows. They read the SQLite file at TestSupport.dbFile to check favourites.
 * offline() runs a block with the backend property pointed at a closed local port and restores it
 * afterwards.
 */
package com.albelio.ixrafen.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.database.BasketDatabaseHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Registiration.Login;
import com.albelio.ixrafen.TestSupport;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ProductsJobsTest {
    /**
     * Toast text expected after a product is added to the basket.
     */
    private static final String ADDED = "تم إضافة المنتج إلى السلة";

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        // Every test starts signed in as user -1; tests that need an account call login again.
        login(-1);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.answerEverything(null);
    }

    private static void login(int userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId).putInt("branchId", 1).commit();
    }

    /**
     * True when the backend database holds a Favorites row for this user and product pair; the ids
     * go through a prepared statement.
     */
    private static boolean favorite(int userId, int productId) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + TestSupport.dbFile.getPath())) {
            java.sql.PreparedStatement st = c.prepareStatement("SELECT 1 FROM Favorites WHERE UserId = ? AND ProductId = ?");
            st.setInt(1, userId);
            st.setInt(2, productId);
            return st.executeQuery().next();
        }

    }

    /** Pops started activities until one of the expected class. */
    private static Intent started(Activity from, Class<?> expected) {
        // Throws once the queue is empty instead of returning null, so it is called only after the
        // click has already queued the intent.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) return i;
        }
        throw new AssertionError("not started: " + expected.getSimpleName());
    }

    private static View card(RecyclerView list, int position) throws Exception {
        // Waits until the row at this position is laid out, since findViewHolderForAdapterPosition
        // returns null before that.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int drawableId(View v) {
        // The resource id the background was created from tells the filled heart apart from the
        // empty one.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainActivity mainOnTab(int tab, int viewId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationMain)).setSelectedItemId(tab);
        // Tab content appears only after the selection is processed, hence the wait for viewId.
        TestSupport.idleUntil(() -> main.findViewById(viewId) != null);
        return main;
    }

    private static ProductDetails details(String id, String name, String price, String option, String sale) {
        // All extras are strings. The picture URL is built from Backend.url(), so the image loads
        // from the test backend.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class)
                .putExtra("productId", id).putExtra("productName", name).putExtra("productDetails", "d")
                .putExtra("productImage", com.albelio.ixrafen.Backend.url() + "img/products/p" + id + ".png")
                .putExtra("productPrice", price).putExtra("saleOption", option).putExtra("priceAfterSale", sale);
        return Robolectric.buildActivity(ProductDetails.class, i).setup().get();
    }

    private static void offline(ThrowingRunnable body) throws Exception {
        String saved = System.getProperty("ixrafen.backend");
        int port;
        // Port 0 yields a free port. Closed before use, it has no listener, so every request is
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("ixrafen.backend", "http://127.0.0.1:" + port + "/");
        try {
            body.run();
        } finally {
            System.setProperty("ixrafen.backend", saved);
        }
    }

    /**
     * Lets test bodies be lambdas that throw checked exceptions, which Runnable does not allow.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void sectionFromSectionsTabShowsStripAndLoadsNextPage() throws Exception {
        MainActivity main = mainOnTab(R.id.action1, R.id.sectionsRecyclerView);
        card(main.findViewById(R.id.sectionsRecyclerView), 0).performClick();
        // Builds SectionProducts from the intent that the card click queued.
        SectionProducts s = Robolectric.buildActivity(SectionProducts.class, started(main, SectionProducts.class)).setup().get();
        TestSupport.idleUntil(() -> s.productsAdapter != null && s.secondarySectionsRecycler.getAdapter() != null
                && s.secondarySectionsRecycler.getAdapter().getItemCount() == 2);
        assertEquals("ألعاب", text(s, R.id.sectionNameTextView));
        // The first page holds 10 products.
        assertEquals(10, s.productsAdapter.getItemCount());

        // Scrolling to the last loaded item loads the next page. The list is complete once it has
        // 12 entries and no null entry is left.
        s.productsRecycler.scrollToPosition(9);
        TestSupport.idleUntil(() -> s.allProducts.size() == 12 && !s.allProducts.contains(null));

        TextView title = card(s.secondarySectionsRecycler, 0).findViewById(R.id.nameTextView);
        title.performClick();
        // Tapping the first sub-section reloads the list with its 6 products and gives the title
        // the colorPrimary22 background.
        TestSupport.idleUntil(() -> s.productsRecycler.getAdapter().getItemCount() == 6);
        assertEquals(s.getColor(R.color.colorPrimary22), ((ColorDrawable) title.getBackground()).getColor());
    }

    @Test
    public void searchFromMainListsMatchesPagesAndReloadsOnSubmit() throws Exception {
        MainActivity main = mainOnTab(R.id.action0, R.id.searchImageButton);
        main.findViewById(R.id.searchImageButton).performClick();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        // Search opens with the first 10 results; scrolling to the 10th brings the total to 16.
        TestSupport.idleUntil(() -> a.productAdapter != null && a.displayedProducts.size() == 10);
        a.recyclerView.scrollToPosition(9);
        TestSupport.idleUntil(() -> a.displayedProducts.size() == 16 && !a.displayedProducts.contains(null));

        // Passing true submits the query, which reloads the list: 4 matches for "doll", and the
        // no-results view for a query with none.
        a.searchView.setQuery("doll", true);
        TestSupport.idleUntil(() -> a.recyclerView.getAdapter().getItemCount() == 4);
        a.searchView.setQuery("nothing-like-this", true);
        TestSupport.idleUntil(() -> a.findViewById(R.id.noResultsTextView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchWithoutBackendListsCachedProducts() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Three cached products. With the backend refused, the search for "car" lists only one of
        // them and shows the connection error toast.
        db.insertProduct("7", "سيارة", "x/p7.png", "9.00", "0", "1", "0", "piece", "2", "0", "d", "1");
        db.insertProduct("8", "Race Car", "x/p8.png", "25.00", "22.50", "0", "1", "piece", "2", "0", "d", "1");
        db.insertProduct("1", "Doll", "x/p1.png", "12.50", "0", "1", "0", "piece", "1", "0", "d", "1");
        offline(() -> {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                    .putExtra("searchProd", "car").putExtra("sectionId", "-1");
            SearchActivity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
            TestSupport.idleUntil(() -> a.recyclerView.getAdapter() != null);
            assertEquals(1, a.recyclerView.getAdapter().getItemCount());
            assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void productDetailsFromCardShowsNamePictureAndPrices() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("searchProd", "Doll House").putExtra("sectionId", "-1");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        View card = card(a.recyclerView, 0);
        // The card shows the sale price 39.90 and the old price 45.00 with the currency sign.
        assertEquals("39.90", ((TextView) card.findViewById(R.id.cardPrice)).getText().toString());
        assertEquals("₺ 45.00", ((TextView) card.findViewById(R.id.card_old_price)).getText().toString());
        card.findViewById(R.id.cardRelative).performClick();
        Intent sent = started(a, ProductDetails.class);
        // The card passes its sale option on to the details intent.
        assertEquals("piece", sent.getStringExtra("saleOption"));
        ProductDetails d = Robolectric.buildActivity(ProductDetails.class, sent).setup().get();
        assertEquals("Doll House", text(d, R.id.productNameTextView));
        // Details format the sale price with a comma: "₺ 39,90".
        assertEquals("₺ 39,90", text(d, R.id.productTotalPriceTextView));
        assertEquals(View.VISIBLE, d.numberButton.getVisibility());
        TestSupport.idleUntil(() -> d.productImage.getDrawable() != null && d.addToFavoriteButton.isEnabled());
        // A guest (userId -1) sees favourite status 0.
        assertEquals(0, d.favoriteStatus);
    }

    @Test
    public void addToBasketByPiecesAndByWeightUpdatesStoreAndBadge() throws Exception {
        // MainActivity is created first, then paused and resumed later so its basket badge is
        // recounted after the additions.
        org.robolectric.android.controller.ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        ProductDetails d = details("3", "Teddy Bear", "20.00", "piece", "0");
        ((ViewGroup) d.numberButton.getChildAt(0)).getChildAt(2).performClick();
        // After the tap the count is 2, as the total 2 × 20.00 = 40,00 shows.
        assertEquals("₺ 40,00", text(d, R.id.productTotalPriceTextView));
        d.addToBasketButton.performClick();
        BasketDatabaseHelper basket = new BasketDatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(2.0, basket.getQuantity(3), 0);
        assertEquals(ADDED, ShadowToast.getTextOfLatestToast());
        // Setting 5 and adding again replaces the stored 2 with 5 rather than adding up to 7, and
        // a different toast is shown.
        d.numberButton.setNumber("5", true);
        d.addToBasketButton.performClick();
        assertEquals(5.0, basket.getQuantity(3), 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("حسب الكمية الجديدة"));

        ProductDetails w = details("15", "Jelly Beans", "60.00", "kilo", "0");
        // For the "kilo" product the dialog turns the typed 30 into 0.5, which is 30 / 60.00; that
        // amount is what the basket stores.
        w.quantityButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.QuantityTxt)).setText("30");
        dialog.findViewById(R.id.OkBtn).performClick();
        assertEquals("0.5", text(w, R.id.QtyTxt));
        w.addToBasketButton.performClick();
        assertEquals(0.5, basket.getQuantity(15), 0);

        mc.pause().resume();
        BottomNavigationView nav = mc.get().findViewById(R.id.bottomNavigationMain);
        // The badge counts distinct products: 3 and 15 give 2.
        assertEquals(2, nav.getBadge(R.id.action2).getNumber());
    }

    @Test
    public void favouriteHeartOnDetailsAddsAndRemovesAndGuestIsSentToLogin() throws Exception {
        login(2);
        ProductDetails d = details("4", "Rag Doll", "8.00", "piece", "0");
        TestSupport.idleUntil(() -> d.addToFavoriteButton.isEnabled());
        d.addToFavoriteButton.performClick();
        // Each tap disables the heart until its request returns, so the test waits for both the
        // new status and the re-enabled button.
        TestSupport.idleUntil(() -> d.favoriteStatus == 1 && d.addToFavoriteButton.isEnabled());
        assertTrue(favorite(2, 4));
        assertEquals(R.drawable.ic_favorite_fill, drawableId(d.addToFavoriteButton));
        d.addToFavoriteButton.performClick();
        TestSupport.idleUntil(() -> d.favoriteStatus == 0 && d.addToFavoriteButton.isEnabled());
        assertFalse(favorite(2, 4));

        login(-1);
        ProductDetails g = details("4", "Rag Doll", "8.00", "piece", "0");
        g.addToFavoriteButton.performClick();
        // Guests get a snackbar, and its action opens Login.
        TestSupport.idleUntil(() -> g.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        g.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        started(g, Login.class);
    }

    @Test
    public void favouriteHeartOnSectionCardAndFavoritesTabList() throws Exception {
        login(2);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SectionProducts.class)
                .putExtra("mainId", "2").putExtra("sectionName", "Clothes");
        SectionProducts s = Robolectric.buildActivity(SectionProducts.class, i).setup().get();
        // The first card of section "2" is product 13.
        Button heart = card(s.productsRecycler, 0).findViewById(R.id.buttonAddToFav);
        heart.performClick();
        TestSupport.idleUntil(() -> heart.isEnabled() && drawableId(heart) == R.drawable.ic_favorite_fill);
        assertTrue(favorite(2, 13));

        // The favourites tab of a fresh MainActivity lists the one favourite just added.
        MainActivity main = mainOnTab(R.id.action3, R.id.productsRecyclerView);
        RecyclerView favs = main.findViewById(R.id.productsRecyclerView);
        TestSupport.idleUntil(() -> favs.getAdapter() != null && favs.getAdapter().getItemCount() == 1);
        assertEquals("Baby Bodysuit", ((TextView) card(favs, 0).findViewById(R.id.cardText)).getText().toString());

        // The section screen is still alive, so the same heart removes the favourite again.
        heart.performClick();
        TestSupport.idleUntil(() -> heart.isEnabled() && drawableId(heart) == R.drawable.ic_favorite_bottom);
        assertFalse(favorite(2, 13));
    }

    @Test
    public void cardPurchaseButtonAddsOneMoreEachTapAndUpdatesBadge() throws Exception {
        login(1);
        MainActivity main = mainOnTab(R.id.action3, R.id.productsRecyclerView);
        RecyclerView favs = main.findViewById(R.id.productsRecyclerView);
        // User 1's first favourite card holds product 1, and each tap of its purchase button adds
        // 1 to the stored quantity.
        View buy = card(favs, 0).findViewById(R.id.cardPurchaseButton);
        buy.performClick();
        BasketDatabaseHelper basket = new BasketDatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(1.0, basket.getQuantity(1), 0);
        assertEquals(ADDED, ShadowToast.getTextOfLatestToast());
        buy.performClick();
        assertEquals(2.0, basket.getQuantity(1), 0);
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationMain);
        // Two taps on one product still count as a single badge entry.
        assertEquals(1, nav.getBadge(R.id.action2).getNumber());
    }

    // Slips: the change-quantity dialog prices with the sale price (§4.2); an empty option takes the
    // weight label as quantity (§4.1).
    @Test
    public void changeQuantityUsesSalePriceAndEmptyOptionUsesLabel() throws Exception {
        // Empty sale option, with a sale price of 39.90 below the price of 45.00.
        ProductDetails d = details("2", "Doll House", "45.00", "", "39.90");
        d.changeCountLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.QuantityTxt)).setText("2");
        dialog.findViewById(R.id.OkBtn).performClick();
        // The typed 2 shows as "2.0", and the total is 2 × 39.90 = 79,80.
        assertEquals("2.0", text(d, R.id.QtyTxt));
        assertEquals("79,80", text(d, R.id.productTotalPriceTextView));
        d.addToBasketButton.performClick();
        assertEquals(2.0, new BasketDatabaseHelper(d).getQuantity(2), 0);
    }

    // Slips: removing the first and then the last favourite keeps the middle card's heart filled (§4.4);
    // a heart tap on an offline list does not crash (§4.5).
    @Test
    public void favoritesTabRemovesTwoCardsAndOfflineHeartTapIsSafe() throws Exception {
        login(3);
        // Favourites 5, 6 and 9 are added one at a time, waiting for each request, so the tab
        // later lists three cards.
        for (int id : new int[]{5, 6, 9}) {
            ProductDetails d = details(String.valueOf(id), "p", "1.00", "piece", "0");
            TestSupport.idleUntil(() -> d.addToFavoriteButton.isEnabled());
            d.addToFavoriteButton.performClick();
            TestSupport.idleUntil(() -> d.favoriteStatus == 1);
        }
        MainActivity main = mainOnTab(R.id.action3, R.id.productsRecyclerView);
        RecyclerView favs = main.findViewById(R.id.productsRecyclerView);
        TestSupport.idleUntil(() -> favs.getAdapter() != null && favs.getAdapter().getItemCount() == 3);
        for (int left = 2; left >= 1; left--) {
            // With left = 2 the card at position 0 (product 5) is removed. With left = 1, position
            // 1 is now the last card (product 9), which leaves the middle card, product 6.
            card(favs, 2 - left).findViewById(R.id.buttonAddToFav).performClick();
            final int n = left;
            TestSupport.idleUntil(() -> favs.getAdapter().getItemCount() == n);
        }
        Button last = card(favs, 0).findViewById(R.id.buttonAddToFav);
        assertEquals(R.drawable.ic_favorite_fill, drawableId(last));
        assertTrue(favorite(3, 6));


        // Product 13 is put in the local cache so the section shows a card while the backend is
        // unreachable.
        new DatabaseHelper(main).insertProduct("13", "Baby Bodysuit", "x/p13.png", "35.00", "0", "1", "0", "piece", "3", "0", "d", "2");
        offline(() -> {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), SectionProducts.class)
                    .putExtra("mainId", "2").putExtra("sectionName", "Clothes");
            SectionProducts s = Robolectric.buildActivity(SectionProducts.class, i).setup().get();
            Button heart = card(s.productsRecycler, 0).findViewById(R.id.buttonAddToFav);
            heart.performClick();
            // The spinner shows at once for the heart request and hides after it fails. The
            // snackbar action is then tapped, and the snackbar must go away.
            assertEquals(View.VISIBLE, s.progressBar.getVisibility());
            TestSupport.idleUntil(() -> s.progressBar.getVisibility() == View.INVISIBLE);
            TestSupport.idleUntil(() -> s.findViewById(com.google.android.material.R.id.snackbar_action) != null);
            s.findViewById(com.google.android.material.R.id.snackbar_action).performClick();

            TestSupport.idleUntil(() -> !s.snackbar.isShownOrQueued());
        });
    }

    // A section title tapped while the server answers an error page restores the strip and closes the dialog.
    @Test
    public void sectionTitleWithServerErrorPageReenablesTitlesAndClosesDialog() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SectionProducts.class)
                .putExtra("mainId", "1").putExtra("sectionName", "ألعاب");
        SectionProducts s = Robolectric.buildActivity(SectionProducts.class, i).setup().get();
        TestSupport.idleUntil(() -> s.secondarySectionsRecycler.getAdapter() != null
                && s.secondarySectionsRecycler.getAdapter().getItemCount() == 2);
        TextView title = card(s.secondarySectionsRecycler, 0).findViewById(R.id.nameTextView);
        // The canned error page is installed only after the strip has loaded, so only the title
        // tap meets it.
        TestSupport.answerEverything("<html>Server error</html>");
        title.performClick();
        app.products.SectionListAdapter strip = (app.products.SectionListAdapter) s.secondarySectionsRecycler.getAdapter();
        TestSupport.idleUntil(() -> !strip.progressDialog.isShowing());
        assertTrue(title.isEnabled());
        assertEquals(View.INVISIBLE, s.progressBar.getVisibility());
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertFalse(strip.allProducts.isEmpty()); // the section's cached products are kept and shown
    }

    // A heart tap on a section card whose request fails gives the heart back, for removal and for adding.
    @Test
    public void failedHeartRequestsOnSectionCardEnableTheHeartAgain() throws Exception {
        login(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SectionProducts.class)
                .putExtra("mainId", "2").putExtra("sectionName", "Clothes");
        SectionProducts s = Robolectric.buildActivity(SectionProducts.class, i).setup().get();
        Button heart = card(s.productsRecycler, 0).findViewById(R.id.buttonAddToFav);
        // An online tap first makes product 13 a favourite, so the offline taps start from a
        // filled heart.
        heart.performClick();
        TestSupport.idleUntil(() -> heart.isEnabled() && drawableId(heart) == R.drawable.ic_favorite_fill);
        offline(() -> {
            heart.performClick();
            assertFalse(heart.isEnabled());
            TestSupport.idleUntil(() -> s.progressBar.getVisibility() == View.INVISIBLE);
            assertTrue(heart.isEnabled());
            heart.performClick();
            assertFalse(heart.isEnabled());
            TestSupport.idleUntil(() -> s.progressBar.getVisibility() == View.INVISIBLE);
            assertTrue(heart.isEnabled());
        });
        // Neither offline tap changed the stored favourite; back online, the heart removes it.
        assertTrue(favorite(1, 13));
        heart.performClick();
        TestSupport.idleUntil(() -> heart.isEnabled() && drawableId(heart) == R.drawable.ic_favorite_bottom);
        assertFalse(favorite(1, 13));
    }

    // An offer cached with no sale price still shows on the home tab when the server is out of reach.
    @Test
    public void cachedOfferWithoutSalePriceShowsOffline() throws Exception {
        // With the backend refused, the offer comes from this cached row and shows "₺ 20.00" in
        // its old-price view.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertProduct("3", "Teddy Bear", "x/p3.png", "20.00", "", "0", "1", "piece", "1", "0", "d", "Special");
        offline(() -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View offer = card(main.findViewById(R.id.offerProductsRecyclerView), 0);
            assertEquals("Teddy Bear", ((TextView) offer.findViewById(R.id.cardText)).getText().toString());
            assertEquals("₺ 20.00", ((TextView) offer.findViewById(R.id.card_old_price)).getText().toString());
        });
    }
}
