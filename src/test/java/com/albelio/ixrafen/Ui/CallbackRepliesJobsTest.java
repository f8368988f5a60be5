/*
 * Checks two things: an HTML error page returned where data was expected leaves the shown and
 * cached data alone, and the product-details dialogs read a decimal comma as a decimal point.
 * setUp stores user -1 and branch 1 in the IxraFen preferences. tearDown calls
 * answerEverything(null) so the app points back at the stub backend.
 */
package com.albelio.ixrafen.Ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albelio.ixrafen.R;
import com.albelio.ixrafen.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.SectionProductsResponseListener;
import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class CallbackRepliesJobsTest {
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

    @Test
    public void sectionKeepsItsStripWhenItsReplyIsAnErrorPage() throws Exception {
        SectionProducts s = Robolectric.buildActivity(SectionProducts.class, new Intent(RuntimeEnvironment.getApplication(), SectionProducts.class)
                .putExtra("mainId", "1").putExtra("sectionName", "Toys")).setup().get();
        // Waits until the strip shows the section's two secondary sections, which are then also in
        // the local cache checked below.
        TestSupport.idleUntil(() -> s.secondarySectionsRecycler.getAdapter() != null
                && s.secondarySectionsRecycler.getAdapter().getItemCount() == 2);
        // the product list beside the strip has its own listener, which would meet the error page too; hand over the strip's reply alone
        new SectionProductsResponseListener(s).onResponse("<html>Server error</html>");
        // The error page brings up this toast while the adapter and the cached sections keep their
        // two entries.
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(2, s.secondarySectionsRecycler.getAdapter().getItemCount());
        assertEquals(2, new DatabaseHelper(s).getSecondarySections("1").size());
    }

    private static void typeInDialog(String text) {
        // Fills the most recent dialog's QuantityTxt and presses its OkBtn.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.QuantityTxt)).setText(text);
        dialog.findViewById(R.id.OkBtn).performClick();
    }

    @Test
    public void quantityAndAmountDialogsTakeADecimalComma() throws Exception {
        // Price 60.00 sold by the kilo with priceAfterSale "0", so a weight times 60 gives the
        // total.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class)
                .putExtra("productId", "15").putExtra("productName", "Jelly Beans").putExtra("productDetails", "d")
                .putExtra("productImage", com.albelio.ixrafen.Backend.url() + "img/products/p15.png")
                .putExtra("productPrice", "60.00").putExtra("saleOption", "kilo").putExtra("priceAfterSale", "0");
        ProductDetails d = Robolectric.buildActivity(ProductDetails.class, i).setup().get();
        TextView quantity = d.findViewById(R.id.QtyTxt);
        TextView total = d.findViewById(R.id.productTotalPriceTextView);

        d.changeCountLayout.performClick();
        // "1,5" is read as 1.5, shown with a point; the total is 1.5 × 60.00 = 90,00, written with
        // a comma.
        typeInDialog("1,5");
        assertEquals("1.5", quantity.getText().toString());
        assertEquals("90,00", total.getText().toString());

        d.quantityButton.performClick();
        // The amount dialog sets the total itself: "30,5" gives ₺ 30,50.
        typeInDialog("30,5");
        assertEquals("₺ 30,50", total.getText().toString());

        d.changeCountLayout.performClick();
        // "." is no number, and the total stays at the last amount.
        typeInDialog(".");
        assertEquals("₺ 30,50", total.getText().toString());
    }
}
