/*
 * Converts a money amount typed into a dialog into a product quantity on the ProductDetails
 * screen. The amount is divided by the sale price, or by the regular price when priceAfterSale is
 * "0". The quantity and formatted total are written to the screen's labels before the dialog
 * closes.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.albelio.ixrafen.Ui.ProductDetails;

import java.text.NumberFormat;
import java.util.Locale;

public final class PriceCalculationListener implements View.OnClickListener {

    public final ProductDetails details;
    public final EditText amountField;
    public final AlertDialog dialog;

    public PriceCalculationListener(ProductDetails details, EditText amountField, AlertDialog dialog) {
        this.details = details;
        this.amountField = amountField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        Locale turkishLocale = new Locale("TR", "TR");
        NumberFormat.getNumberInstance(turkishLocale);
        String result = amountField.getText().toString();
        // Blank input skips the calculation and just closes the dialog. Unparsable input only
        // dismisses it.
        if (result.trim().length() != 0) {
            double enteredAmount;
            try {
                // A comma decimal separator is accepted, so "12,5" becomes 12.5.
                enteredAmount = Double.parseDouble(result.replace(',', '.'));
            } catch (NumberFormatException e) {
                dialog.dismiss();
                return;
            }
            double finalQuantity;
            if (details.priceAfterSale.equals("0")) {
                // For example, 30 entered with productPrice "12" gives 2.5 as the quantity label.
                // The total shows "₺ 30,00" because the Turkish locale formats decimals with a
                // comma.
                finalQuantity = enteredAmount / Double.parseDouble(details.productPrice);
                (details.quantityLabel).setText("" + finalQuantity);
                (details.totalPriceTextView).setText("₺ " + String.format(turkishLocale, "%.2f", enteredAmount));
                (details.quantityButton).setText("₺ " + String.format(turkishLocale, "%.2f", enteredAmount));
            } else {
                finalQuantity = enteredAmount / Double.parseDouble(details.priceAfterSale);
                (details.quantityLabel).setText("" + finalQuantity);
                (details.totalPriceTextView).setText("₺ " + String.format(turkishLocale, "%.2f", enteredAmount));
                (details.quantityButton).setText("₺ " + String.format(turkishLocale, "%.2f", enteredAmount));
            }
        }
        (dialog).hide();
        (dialog).dismiss();
    }
}
