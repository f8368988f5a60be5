/*
 * Edits the quantity of a basket row through a dialog. On OK, the value is saved into the
 * in-memory BasketFragment.cartProducts entry and the basket database, then a new basket adapter
 * is installed and the totals are recomputed. The unit chooses the layout, while the product's
 * purchase option chooses the saving rule. For "piece" the text is stored as the quantity;
 * otherwise it is read as a money amount and divided by the unit price. The captured position
 * indexes both cartAdapter.products and BasketFragment.cartProducts, so the two lists must line
 * up.
 */
package app.products;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.albelio.ixrafen.R;

import app.basket.BasketFragment;

public final class QuantityClickListener implements View.OnClickListener {
    public final BasketAdapter cartAdapter;
    public final String unit;
    public final int position;
    /**
     * Row holder whose change-quantity button shows the entered text on the piece path.
     */
    public final BasketAdapter.BasketViewHolder holder;

    public QuantityClickListener(BasketAdapter cartAdapter, String unit, int position, BasketAdapter.BasketViewHolder holder) {
        this.cartAdapter = cartAdapter;
        this.unit = unit;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.cartAdapter.context);
            LayoutInflater layoutInflater = (LayoutInflater) this.cartAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout;
            // The unit only picks the layout. The OK handler decides by the product's purchase
            // option instead.
            if (this.unit.equals("piece")) {
                layout = layoutInflater.inflate(R.layout.dialogue_quantity, null);
            } else {
                layout = layoutInflater.inflate(R.layout.dialogue_quantity_kg, null);
            }

            builder.setView(layout);
            EditText quantityInput = layout.findViewById(R.id.QuantityTxt);
            Button okBtn = layout.findViewById(R.id.OkBtn);
            Button cancelBtn = layout.findViewById(R.id.cancel_action);
            AlertDialog dialogue = builder.create();
            dialogue.show();

            // Cancel only closes the dialog and leaves the stored quantity unchanged.
            cancelBtn.setOnClickListener(new DismissDialogOnClickListener(dialogue));

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String messageText = quantityInput.getText().toString();
                    try {
                        if (messageText.trim().length() != 0) {
                            // The check reads cartAdapter.products, but the writes below go to
                            // BasketFragment.cartProducts at the same position.
                            if (QuantityClickListener.this.cartAdapter.products.get(QuantityClickListener.this.position).getPurchaseOption().equals("piece")) {
                                // parseDouble accepts a fractional count such as "2.5". Text that
                                // does not parse throws NumberFormatException, which reaches the
                                // outer catch and its retry toast.
                                BasketFragment.cartProducts.get(QuantityClickListener.this.position).setProdQty(Double.parseDouble(messageText));
                                // This path opens the helper on the adapter's context, while the
                                // money path uses the application context.
                                new app.database.BasketDatabaseHelper(QuantityClickListener.this.cartAdapter.context).updateQuantity(
                                        Integer.parseInt(BasketFragment.cartProducts.get(QuantityClickListener.this.position).getProductId()),
                                        Double.parseDouble(messageText)
                                );
                                // The button shows the raw text as typed, so "2.50" stays "2.50".
                                QuantityClickListener.this.holder.changeQuantityButton.setText(messageText);
                                BasketAdapter basketAdapter = new BasketAdapter(
                                        QuantityClickListener.this.cartAdapter.products,
                                        QuantityClickListener.this.cartAdapter.totalText,
                                        QuantityClickListener.this.cartAdapter.recyclerView,
                                        QuantityClickListener.this.cartAdapter.bottomNavigation,
                                        QuantityClickListener.this.cartAdapter.emptyView,
                                        QuantityClickListener.this.cartAdapter.fare,
                                        QuantityClickListener.this.cartAdapter.minimumOrder,
                                        QuantityClickListener.this.cartAdapter.parentLayout,
                                        QuantityClickListener.this.cartAdapter.messageText,
                                        QuantityClickListener.this.cartAdapter.activity
                                );
                                QuantityClickListener.this.cartAdapter.recyclerView.setAdapter(basketAdapter);
                                basketAdapter.notifyDataSetChanged();
                                // Unlike the money path, this path does not call hide(). Both
                                // paths end with the dismiss() below.
                                QuantityClickListener.this.cartAdapter.updateTotals();
                            } else {
                                // Entered value is an amount of money; convert it to a quantity by the unit price
                                try {
                                    // Example: 30 entered for a unit price of 12 gives a quantity
                                    // of 2.5. A zero price yields Infinity or NaN rather than an
                                    // exception, because the numerator is a double.
                                    double quantityValue = Double.valueOf(messageText).doubleValue();
                                    BasketFragment.cartProducts.get(QuantityClickListener.this.position).setProdQty(
                                            quantityValue / BasketFragment.cartProducts.get(QuantityClickListener.this.position).getProductPrice()
                                    );
                                    // The division is repeated for the database, so the memory
                                    // copy and the stored row get the same quotient.
                                    new app.database.BasketDatabaseHelper(com.facebook.FacebookSdk.getApplicationContext()).updateQuantity(
                                            Integer.parseInt(BasketFragment.cartProducts.get(QuantityClickListener.this.position).getProductId()),
                                            quantityValue / BasketFragment.cartProducts.get(QuantityClickListener.this.position).getProductPrice()
                                    );
                                    BasketAdapter basketAdapter = new BasketAdapter(
                                            QuantityClickListener.this.cartAdapter.products,
                                            QuantityClickListener.this.cartAdapter.totalText,
                                            QuantityClickListener.this.cartAdapter.recyclerView,
                                            QuantityClickListener.this.cartAdapter.bottomNavigation,
                                            QuantityClickListener.this.cartAdapter.emptyView,
                                            QuantityClickListener.this.cartAdapter.fare,
                                            QuantityClickListener.this.cartAdapter.minimumOrder,
                                            QuantityClickListener.this.cartAdapter.parentLayout,
                                            QuantityClickListener.this.cartAdapter.messageText,
                                            QuantityClickListener.this.cartAdapter.activity
                                    );
                                    QuantityClickListener.this.cartAdapter.recyclerView.setAdapter(basketAdapter);
                                    basketAdapter.notifyDataSetChanged();
                                    QuantityClickListener.this.cartAdapter.updateTotals();
                                    // hide() here, then the dismiss() below, closes the dialog.
                                    dialogue.hide();
                                } catch (Throwable ex) {
                                    Log.d("errror", ex.toString());
                                    ex.printStackTrace();
                                    Toast.makeText(com.facebook.FacebookSdk.getApplicationContext(), "يرجى المحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } catch (Throwable error) {
                        Toast.makeText(com.facebook.FacebookSdk.getApplicationContext(), "يرجى المحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                    }
                    // Every OK click closes the dialog, even after an error.
                    dialogue.dismiss();
                }
            });
        } catch (Throwable ignored) {}
    }

    /**
     * Dismisses the dialog, so its window is released.
     */
    public static final class DismissDialogOnClickListener implements View.OnClickListener {
        public final AlertDialog dialog;

        public DismissDialogOnClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            this.dialog.dismiss();
        }
    }
}
