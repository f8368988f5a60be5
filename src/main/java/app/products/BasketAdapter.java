/*
 * Shows the basket rows in a RecyclerView and keeps the basket total text up to date. Each row is
 * bound from two parallel lists: products supplies the name, picture, price and purchase option,
 * and BasketFragment.cartProducts at the same index supplies the quantity and unit price, so both
 * lists must stay index-aligned. On each bind, handlers for clicks, value changes and deletion are
 * built with this adapter, the position and the row data. updateTotals rebuilds the shared static
 * BasketFragment.basketTotal from cartProducts and writes the result to totalText and messageText.
 */
package app.products;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketFragment;
import app.model.Product;

import com.bumptech.glide.Glide;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelio.ixrafen.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public final class BasketAdapter extends RecyclerView.Adapter<BasketAdapter.BasketViewHolder> {

    public List<Product> products;
    public AutofitTextView totalText;
    public AutofitTextView emptyView;
    public BottomNavigationView bottomNavigation;
    public String fare;
    public String minimumOrder;
    public LinearLayout parentLayout;
    /**
     * Overwritten on every bind with the truncated quantity of the row just bound, so it does not
     * track any single row.
     */
    public int quantity;
    public AutofitTextView messageText;
    public RecyclerView recyclerView;
    public Context context;
    public Activity activity;

    public BasketAdapter(List<Product> products, AutofitTextView totalText, RecyclerView recyclerView, BottomNavigationView bottomNavigation, AutofitTextView statusText, String fare, String minimumOrder, LinearLayout parentLayout, AutofitTextView messageText, Activity activity) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.totalText = totalText;
        this.products = products;
        this.bottomNavigation = bottomNavigation;
        this.emptyView = statusText;
        this.fare = fare;
        this.minimumOrder = minimumOrder;
        this.parentLayout = parentLayout;
        this.messageText = messageText;
    }

    @Override
    public BasketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_basket, parent, false);
        // Binding reads context, so it is captured here; RecyclerView creates a holder before it
        // binds one, so the field is set before the first bind.
        context = parent.getContext();
        return new BasketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BasketViewHolder holder, int position) {

        // A new helper is made on every bind and is passed only to the quantity change handler.
        app.database.BasketDatabaseHelper basketDatabase = new app.database.BasketDatabaseHelper(context);
        String name = products.get(position).getName();
        String imgUrl = products.get(position).getPictureLink();
        String productId = products.get(position).getId();
        String price = products.get(position).getDollarPrice();
        String purchaseOption = products.get(position).getPurchaseOption();
        String discount = products.get(position).getPriceAfterSale();

        // A price after sale of exactly "0" means no sale, so the regular price is shown after a
        // fixed prefix character; any other value is shown as given, without that prefix.
        if (discount.equals("0")) {
            holder.priceText.setText("" + '\u20BA' + " " + price);
        } else {
            holder.priceText.setText(discount);
        }

        // The int cast drops any fraction, so a quantity of 1.5 becomes 1 here; the weight branch
        // below reads getProdQty again instead of using this field.
        quantity = (int) BasketFragment.cartProducts.get(position).getProdQty();

        holder.productNameText.setText(name);
        // Only the exact value "piece" gets the plain count label, and every other purchase option
        // is shown as a weight with a unit suffix. In both branches the wide button shows the line
        // total, quantity times unit price, so 3 and 2.5 give 7.5.
        if (purchaseOption.equals("piece")) {
            holder.quantityText.setText("\u0627\u0644\u0643\u0645\u064a\u0629: " + quantity);
            holder.changeQuantityButton.setText("" + (BasketFragment.cartProducts.get(position).getProdQty() * BasketFragment.cartProducts.get(position).getProductPrice()));
        } else {
            holder.quantityText.setText("\u0627\u0644\u0643\u0645\u064a\u0629: " + BasketFragment.cartProducts.get(position).getProdQty() + " \u0643\u064a\u0644\u0648");
            holder.changeQuantityButton.setText(String.valueOf(BasketFragment.cartProducts.get(position).getProdQty() * BasketFragment.cartProducts.get(position).getProductPrice()));

        }

        NumberFormat numberFormatter = NumberFormat.getNumberInstance(new Locale("tr", "TR"));

        try {
            // The thumbnail URL inserts "thumb/" after the last slash, so "a/b/c.jpg" becomes
            // "a/b/thumb/c.jpg". With no slash the index is -1, first is empty and the result is
            // "thumb/c.jpg".
            imgUrl = imgUrl.trim();
            int index = imgUrl.lastIndexOf("/");
            String first = imgUrl.substring(0, index + 1);
            String last = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            String thumbImageUrl = first + "thumb/" + last;
            // On API 24 and below, every "https" in the URL is changed to "http" before loading.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                thumbImageUrl = thumbImageUrl.replace("https", "http");
            }

            // If the thumbnail fails, Glide loads the full picture URL instead. Any exception in
            // this block, such as one from a null picture link, is only logged, and the row keeps
            // whatever image it had.
            Glide.with(context).load(thumbImageUrl.trim()).error(imgUrl).into(holder.productImage);
        } catch (Throwable throwable) {
            Log.d("throwable", "  " + throwable);
        }

        // The number picker is hidden and the total button is shown on every bind, so a recycled
        // row does not keep the picker visible.
        holder.quantityButton.setVisibility(View.INVISIBLE);
        holder.changeQuantityButton.setVisibility(View.VISIBLE);

        // Each handler captures the position at bind time, so rows must be rebound after they move
        // for the index to match the lists.
        holder.quantityText.setOnClickListener(new KiloQuantityClickListener(this, purchaseOption, position));

        holder.changeQuantityButton.setOnClickListener(new QuantityClickListener(this, purchaseOption, position, holder));

        holder.quantityButton.setOnValueChangeListener(new QuantityChangeHandler(basketDatabase, productId, holder, price));

        holder.deleteButton.setOnClickListener(new ShowDeleteDialogClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        Log.d("Tracer12", " " + products.size());
        return products.size();
    }

    public static final class BasketViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public AutofitTextView productNameText;
        public AutofitTextView quantityText;
        public AutofitTextView priceText;
        public Button deleteButton;
        public ElegantNumberButton quantityButton;
        public Button changeQuantityButton;
        public View itemView;

        public BasketViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            deleteButton = this.itemView.findViewById(R.id.buttonDelete);
            quantityButton = this.itemView.findViewById(R.id.numberButton);
            productNameText = this.itemView.findViewById(R.id.productNameTextView);
            quantityText = this.itemView.findViewById(R.id.quantityTextView);
            priceText = this.itemView.findViewById(R.id.productPriceTextView);
            productImage = this.itemView.findViewById(R.id.productImage);
            changeQuantityButton = this.itemView.findViewById(R.id.changeQuantityButton);

        }
    }

    // Orders below minimumOrder get fare added to the total as a fee
    public void updateTotals(){
        // The total is rebuilt from zero over cartProducts only. For example, rows of 2 × 10.5 and
        // 1 × 4 give 25.0, shown with two decimals; the Turkish locale uses a comma, so the text
        // reads 25,00.
        BasketFragment.basketTotal = 0;
        for (int i = 0; i < BasketFragment.cartProducts.size(); i++) {
            BasketFragment.basketTotal += (BasketFragment.cartProducts.get(i).getProdQty() * BasketFragment.cartProducts.get(i).getProductPrice());
        }
        Locale locale = new Locale("TR", "TR");
        // An empty cart shows a plain 0 after the prefix instead of a formatted 0,00.
        if (BasketFragment.cartProducts.size() > 0) {
            totalText.setText('\u20BA' + " " + String.format(locale, "%.2f", BasketFragment.basketTotal));
        }else {
            totalText.setText("" + '\u20BA' + " 0");
        }

        // The fee check runs only for a positive total, so minimumOrder and fare are parsed only
        // then, and a non-numeric value throws NumberFormatException at that point. With
        // minimumOrder "50" and fare "5", a total of 25.0 becomes 30.0, the text shows 30,00 and
        // the message is made visible. basketTotal keeps the fee for any later reader.
        if (BasketFragment.basketTotal > 0 && BasketFragment.basketTotal < Double.parseDouble(minimumOrder)) {
            double feeDelivery = Double.parseDouble(fare);
            BasketFragment.basketTotal = BasketFragment.basketTotal + feeDelivery;
            Locale turkish = new Locale("TR", "TR");
            totalText.setText('\u20BA' + " " + String.format(turkish, "%.2f", BasketFragment.basketTotal));
            messageText.setText("\u062a\u0645 \u0625\u0636\u0627\u0641\u0629 " + fare + " \u0644\u064a\u0631\u0629 \u062a\u0631\u0643\u064a\u0629 \u0639\u0644\u0649 \u0627\u0644\u0637\u0644\u0628 \u0627\u0644\u0623\u0642\u0644 \u0645\u0646 " + minimumOrder);
            messageText.setVisibility(View.VISIBLE);

        } else if (BasketFragment.basketTotal > 0) {
            // At or above the minimum, the message text is cleared but its visibility is left as
            // it was.
            messageText.setText("");

        }
    }

}
