/*
 * Deletes one basket product after the user confirms. The product is removed from the basket table
 * and from the two static lists in BasketFragment, and then the basket view is rebuilt before the
 * dialog closes. The position is captured when the listener is created, so it must still match the
 * row in BasketFragment.cartProducts when the click arrives. cartProducts and productList are
 * removed at the same index, so they are kept parallel.
 */
package app.products;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import app.basket.BasketFragment;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final BasketAdapter host;
    /**
     * Index into both BasketFragment.cartProducts and BasketFragment.productList. It is fixed at
     * construction.
     */
    public final int position;
    public final AlertDialog dialog;

    public DeleteItemClickListener(BasketAdapter host, int position, AlertDialog dialog) {
        this.host = host;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BasketAdapter host = this.host;
        int positionB = this.position;
        Dialog dialogue = this.dialog;
        Objects.requireNonNull(host);
        app.database.BasketDatabaseHelper basketDatabase = new app.database.BasketDatabaseHelper(com.facebook.FacebookSdk.getApplicationContext());
        // The id is read before the removals below, because afterwards the same index would point
        // at the next product. An id that is not numeric throws NumberFormatException before
        // anything is deleted.
        int productId = Integer.parseInt(BasketFragment.cartProducts.get(positionB).getProductId());
        SQLiteDatabase database = basketDatabase.getDatabase();
        String query = "delete from BasketTable WHERE ProductId=" + productId;
        Log.d("state", query);
        // The WHERE clause matches by ProductId, so every basket row with this id is deleted.
        database.execSQL(query);
        BasketFragment.cartProducts.remove(positionB);
        BasketFragment.productList.remove(positionB);
        // The empty view is set only here. Nothing in this method hides it again when items
        // remain.
        if (BasketFragment.cartProducts.size() == 0) {
            host.emptyView.setVisibility(View.VISIBLE);
            host.messageText.setVisibility(View.INVISIBLE);
        }
        host.updateTotals();
        // Installing a fresh adapter over host.products binds every row again from position 0,
        // instead of notifying a single removal.
        BasketAdapter basketAdapter = new BasketAdapter(
                host.products,
                host.totalText,
                host.recyclerView,
                host.bottomNavigation,
                host.emptyView,
                host.fare,
                host.minimumOrder,
                host.parentLayout,
                host.messageText,
                host.activity
        );
        host.recyclerView.setAdapter(basketAdapter);
        // A failure while refreshing the badge is only logged, so the toast and the dismissal
        // still run.
        try {
            app.util.BasketBadge.refresh(
                    host.context,
                    host.bottomNavigation
            );
        } catch (Throwable ex) {
            Log.d("try", ex.toString());
        }
        Toast.makeText(host.context, "تم حذف المنتج بنجاح", Toast.LENGTH_SHORT).show();
        // The dialog is dismissed last. An exception in an earlier step leaves it open.
        dialogue.dismiss();
    }
}
