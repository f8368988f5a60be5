/*
 * Confirms a quantity typed into a dialog, writes the resulting price onto the product screen,
 * then closes the dialog. Empty or blank input just closes it; input that is not a number closes
 * it without changing anything.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;

import com.albelio.ixrafen.Ui.ProductDetails;

import java.text.NumberFormat;
import java.util.Locale;

public final class PriceConfirmClickListener implements View.OnClickListener {
    public final ProductDetails productDetails;
    public final EditText quantityInput;
    public final androidx.appcompat.app.AlertDialog dialog;

    public PriceConfirmClickListener(ProductDetails mProductDetails, EditText mQuantityInput, androidx.appcompat.app.AlertDialog mDialog) {
        this.productDetails = mProductDetails;
        this.quantityInput = mQuantityInput;
        this.dialog = mDialog;
    }

    @Override
    public final void onClick(View v) {

        Locale currentLocale = new Locale("TR", "TR");
        NumberFormat nf = NumberFormat.getNumberInstance(currentLocale);
        CharSequence quantityChars = quantityInput.getText();
        String quantityString = quantityChars.toString();
        double quantity;
        if (!(quantityString.trim().length() == 0)) {
            try {
                // A comma is turned into a dot, so Turkish-style input such as "1,5" parses as
                // 1.5.
                quantity = Double.parseDouble(quantityString.replace(',', '.'));
            } catch (NumberFormatException e) {
                dialog.dismiss();
                return;
            }
            // A sale price of exactly "0" means no sale, so the list price is used; e.g. a price
            // of "10" and a quantity of 1.5 give 15.0.
            double total = Double.parseDouble(productDetails.priceAfterSale.equals("0") ? productDetails.productPrice : productDetails.priceAfterSale) * quantity;
            // Formats with two decimals in the Turkish locale, so 15.0 is shown as "15,00".
            String totalDisplay = String.format(currentLocale, "%.2f", total);
            productDetails.quantityButton.setText(totalDisplay);
            productDetails.totalPriceTextView.setText(totalDisplay);
            productDetails.quantityLabel.setText("" + quantity);
        }
        dialog.hide();
        dialog.dismiss();
    }
}
