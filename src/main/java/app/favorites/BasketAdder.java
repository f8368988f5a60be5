package app.favorites;

import android.content.Context;
import android.widget.Toast;

import app.database.BasketDatabaseHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The product card's purchase button: adds one piece of the product to the basket, or one more
 * when it is already there, then refreshes the basket badge.
 */
public final class BasketAdder {

    public BasketAdder(int kind) {
    }

    public void addToBasket(String productId, Context context, BottomNavigationView bottomNav) {
        BasketDatabaseHelper basket = new BasketDatabaseHelper(context);
        int id = Integer.parseInt(productId);
        if (basket.contains(id)) {
            basket.updateQuantity(id, basket.getQuantity(id) + 1);
            Toast.makeText(context, "المنتج مضاف سابقاًً" + "\r\n" + "وتم تعديل كمية المنتج" + "\r\n" + "حسب الكمية الجديدة", Toast.LENGTH_LONG).show();
        } else {
            basket.addProduct(id, 1);
            Toast.makeText(context, "تم إضافة المنتج إلى السلة", Toast.LENGTH_LONG).show();
        }
        if (bottomNav != null) app.util.BasketBadge.refresh(context, bottomNav);
    }
}
