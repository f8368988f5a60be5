/*
 * Robolectric tests checking two things. First, a list row bound again for another item must reset
 * what the earlier item left on it. Second, the basket's weight dialog must go away after Cancel
 * or OK. Reuse is reproduced by calling the adapter's onBindViewHolder on a holder already on
 * screen, with the position of an item changed just before. setUp signs in as userId -1 on branch
 * 1.
 */
package com.albelio.ixrafen.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.database.BasketDatabaseHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;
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

import app.basket.BasketFragment;
import app.basket.BasketJobsTest;
import app.products.NotificationAdapter;
import app.products.SectionCardAdapter;

/** Rows that the lists reuse, and the basket's weight dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit()
                .putInt("userId", -1).putInt("branchId", 1).commit();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.answerEverything(null);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null until that position is laid out, so the
        // wait ends only once the row exists.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void sectionCardThatShowedClosedShowsOpenWhenRecycledForSectionWithoutFlag() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationMain)).setSelectedItemId(R.id.action1);
        TestSupport.idleUntil(() -> main.findViewById(R.id.sectionsRecyclerView) != null);
        RecyclerView list = main.findViewById(R.id.sectionsRecyclerView);
        SectionCardAdapter.SectionCardViewHolder card = (SectionCardAdapter.SectionCardViewHolder) holder(list, 2);
        // Position 2 starts as a closed section, with its closed overlay visible.
        assertEquals(View.VISIBLE, card.closedCard.getVisibility());

        SectionCardAdapter adapter = (SectionCardAdapter) list.getAdapter();
        // A null flag on the same holder must count as open: overlay GONE and image at full alpha.
        adapter.sectionCards.get(2).setIsClosed(null);
        adapter.onBindViewHolder(card, 2);
        assertEquals(View.GONE, card.closedCard.getVisibility());
        assertEquals(1.0f, card.cardImage.getAlpha(), 0);
    }

    @Test
    public void notificationRowThatShowedAPictureIsEmptyWhenRecycledForOneWithout() throws Exception {
        NotificationHistory history = Robolectric.buildActivity(NotificationHistory.class).setup().get();
        TestSupport.idleUntil(() -> history.notificationsList.getAdapter() != null
                && history.notificationsList.getAdapter().getItemCount() == 2);
        NotificationAdapter.NotificationHolder row = (NotificationAdapter.NotificationHolder) holder(history.notificationsList, 0);
        ImageView picture = row.imageView;
        // The picture must have loaded for the first row before reuse; otherwise an empty result
        // later would prove nothing.
        TestSupport.idleUntil(() -> picture.getDrawable() != null);

        NotificationAdapter adapter = (NotificationAdapter) history.notificationsList.getAdapter();
        // Item 1 now has no image. Binding it into row 0's holder must leave the ImageView with no
        // drawable.
        adapter.notifications.get(1).setImg(null);
        adapter.onBindViewHolder(row, 1);
        TestSupport.idleUntil(() -> true);
        assertNull(picture.getDrawable());
    }

    @Test
    public void weightDialogInTheBasketIsClosedForGoodOnCancelAndOnOk() throws Exception {
        BasketDatabaseHelper basket = new BasketDatabaseHelper(RuntimeEnvironment.getApplication());
        // Product 15 at 0.5 becomes the only basket row, at position 0.
        basket.addProduct(15, 0.5);
        BasketFragment tab = BasketJobsTest.openBasketTab(1, 1);
        View quantity = holder(tab.recyclerView, 0).itemView.findViewById(R.id.quantityTextView);

        quantity.performClick();
        // An attached decor view means the dialog is really on screen.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.cancel_action).performClick();
        // After Cancel the decor view is detached, so the dialog was dismissed and not merely
        // hidden.
        assertFalse(cancelled.getWindow().getDecorView().isAttachedToWindow());

        quantity.performClick();
        // The second click must create a fresh dialog rather than reuse the cancelled one.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != cancelled
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        AlertDialog ok = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ok.findViewById(R.id.QuantityTxt)).setText("1.5");
        ok.findViewById(R.id.OkBtn).performClick();
        // OK stores the typed 1.5 as the new basket quantity and dismisses the dialog.
        assertEquals(1.5, basket.getQuantity(15), 0);
        assertFalse(ok.getWindow().getDecorView().isAttachedToWindow());
    }
}
