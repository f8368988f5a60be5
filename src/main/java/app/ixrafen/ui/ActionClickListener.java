package app.ixrafen.ui;

import android.view.View;

import com.albelio.ixrafen.MainActivity;

import app.products.ProductAdapter;
import app.favorites.BasketAdder;

// Kind 0 closes the app from a dialog; any other kind runs the product action.
public final class ActionClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * How first and second are cast depends on kind. For 0 they are a MainActivity and an AlertDialog; for
     * any other kind, a ProductAdapter and a String product id.
     */
    public ActionClickListener(Object first, Object second, int kind) {
        this.first = first; this.second = second; this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> {
                MainActivity activity = (MainActivity) first;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) second;
                // The dialog is dismissed first, then this activity and the ones below it with the
                // same affinity are finished.
                dialog.dismiss();
                activity.finishAffinity();
            }
            default -> {
                ProductAdapter adapter = (ProductAdapter) first;
                String productId = (String) second;
                new BasketAdder(10).addToBasket(productId, adapter.context, adapter.bottomNav);
            }
        }
    }
}
