/*
 * Saves a new whole-number quantity from a basket row's stepper to the basket database, then shows
 * that row's line price in Turkish lira format.
 */
package app.products;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import java.text.NumberFormat;
import java.util.Locale;

public final class QuantityChangeHandler implements ElegantNumberButton.OnValueChangeListener {
    public final app.database.BasketDatabaseHelper basketDatabase;
    public final String productId;
    public final BasketAdapter.BasketViewHolder holder;
    public final String price;

    public QuantityChangeHandler(app.database.BasketDatabaseHelper basketDatabase, String productId, BasketAdapter.BasketViewHolder holder, String price) {
        this.basketDatabase = basketDatabase;
        this.productId = productId;
        this.holder = holder;
        this.price = price;
    }

    @Override
    public final void onValueChange(ElegantNumberButton view, int oldValue, int quantity) {
        // Saved before the price text is set, so a price that cannot be parsed still leaves the
        // database updated.
        this.basketDatabase.updateQuantity(Integer.parseInt(this.productId), quantity);
        Locale defaultLocale = new Locale("TR", "TR");
        NumberFormat nf = NumberFormat.getNumberInstance(defaultLocale);
        this.holder.priceText.setText(
                "₺ " + String.format(defaultLocale, "%.2f", Double.parseDouble(this.price) * quantity)
        );
    }
}
