/*
 * Edits the weight of a basket row whose unit is not "piece". On OK, the typed decimal is parsed
 * and written to the in-memory BasketFragment.cartProducts entry and to the basket database. A new
 * basket adapter is then installed and the totals are recomputed. The row position is captured at
 * construction and used on every OK click. Failures while building the dialog are swallowed, and
 * failures while saving show a retry toast.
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

public final class KiloQuantityClickListener implements View.OnClickListener {
    public final BasketAdapter cartAdapter;
    /**
     * Compared with "piece" by exact match. Any other value, including a different letter case,
     * opens the dialog. A null unit throws before the try block.
     */
    public final String unit;
    /**
     * Row index used both to find the cart item and to read the product id that the database
     * update needs.
     */
    public final int position;

    public KiloQuantityClickListener(BasketAdapter cartAdapter, String unit, int position) {
        this.cartAdapter = cartAdapter;
        this.unit = unit;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // When the unit is "piece", the click does nothing here.
        if (!this.unit.equals("piece")) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.cartAdapter.context);
                LayoutInflater layoutInflater = (LayoutInflater) this.cartAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View widget = layoutInflater.inflate(R.layout.dialog_quantity_kilo, null);
                builder.setView(widget);

                EditText quantityInput = widget.findViewById(R.id.QuantityTxt);
                Button okBtn = widget.findViewById(R.id.OkBtn);
                Button cancelBtn = widget.findViewById(R.id.cancel_action);

                AlertDialog dialogue = builder.create();
                dialogue.show();

                // Cancel only closes the dialog and leaves the stored quantity unchanged.
                cancelBtn.setOnClickListener(new KiloDismissDialogOnClickListener(dialogue));

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Blank or whitespace-only text skips the update. The dismiss() at the end
                        // still closes the dialog.
                        String messageText = quantityInput.getText().toString();
                        try {
                            if (messageText.trim().length() != 0) {
                                try {
                                    // Accepts input such as "1.5". Unparsable text is caught by
                                    // the inner catch, which logs it and asks to try again.
                                    double quantityValue = Double.valueOf(messageText).doubleValue();
                                    // The in-memory item changes before the database row. If the
                                    // database call throws, the memory copy has already taken the
                                    // new quantity.
                                    BasketFragment.cartProducts.get(KiloQuantityClickListener.this.position)
                                            .setProdQty(quantityValue);
                                    // A new helper is opened on the application context for each
                                    // save. The product id must parse as an int.
                                    new app.database.BasketDatabaseHelper(com.facebook.FacebookSdk.getApplicationContext()).updateQuantity(
                                            Integer.parseInt(BasketFragment.cartProducts.get(KiloQuantityClickListener.this.position).getProductId()),
                                            quantityValue
                                    );
                                    // A new adapter is set rather than notifying the old one, so
                                    // every row is bound again and shows the new quantity.
                                    BasketAdapter basketAdapter = new BasketAdapter(
                                            KiloQuantityClickListener.this.cartAdapter.products,
                                            KiloQuantityClickListener.this.cartAdapter.totalText,
                                            KiloQuantityClickListener.this.cartAdapter.recyclerView,
                                            KiloQuantityClickListener.this.cartAdapter.bottomNavigation,
                                            KiloQuantityClickListener.this.cartAdapter.emptyView,
                                            KiloQuantityClickListener.this.cartAdapter.fare,
                                            KiloQuantityClickListener.this.cartAdapter.minimumOrder,
                                            KiloQuantityClickListener.this.cartAdapter.parentLayout,
                                            KiloQuantityClickListener.this.cartAdapter.messageText,
                                            KiloQuantityClickListener.this.cartAdapter.activity
                                    );
                                    KiloQuantityClickListener.this.cartAdapter.recyclerView.setAdapter(basketAdapter);
                                    basketAdapter.notifyDataSetChanged();
                                    // Totals are recomputed through the old adapter. It holds the
                                    // same products list and totalText view as the new one.
                                    KiloQuantityClickListener.this.cartAdapter.updateTotals();
                                    // hide() keeps the dialog object, and the dismiss() after the
                                    // try then closes it for good.
                                    dialogue.hide();
                                } catch (Throwable ex) {
                                    Log.d("errror", ex.toString());
                                    ex.printStackTrace();
                                    Toast.makeText(com.facebook.FacebookSdk.getApplicationContext(), "يرجى المحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Throwable error) {
                            Toast.makeText(com.facebook.FacebookSdk.getApplicationContext(), "يرجى المحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                        }
                        // Runs on every OK click, so the dialog closes even after an error toast.
                        dialogue.dismiss();
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Dismisses the dialog, so its window is released.
     */
    public static final class KiloDismissDialogOnClickListener implements View.OnClickListener {
        public final AlertDialog dialog;

        public KiloDismissDialogOnClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            this.dialog.dismiss();
        }
    }
}
