/*
 * Handles two unrelated clicks, chosen by which. With 0, first must be an AccountClickListener and
 * second its AlertDialog. The user is then logged out in shared preferences, on the account screen
 * and in the login manager, and the dialog closes. Any other value takes a DiscountProductAdapter
 * and a product ID string and adds that product to the basket; wrong types throw
 * ClassCastException.
 */
package app.basket;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.favorites.BasketAdder;
import app.products.DiscountProductAdapter;

public final class DialogClickListener implements View.OnClickListener {
    public final int which;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch(this.which) {
            case 0: {
                // Log out: reset the stored user and the account screen, then close the dialog.
                AccountClickListener listener = (AccountClickListener) this.first;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.second;
                SharedPreferences.Editor editor = listener.fragment.context.getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit();
                // -1 is the value AccountClickListener reads as logged out.
                editor.putInt("userId", -1);
                editor.putString("userNameF", "guest");
                editor.putString("userEmail", "guest@shop.example");
                editor.apply();
                Toast.makeText(listener.fragment.context, "تم تسجيل الخروج بنجاح", Toast.LENGTH_SHORT).show();
                listener.fragment.logoutTextView.setText("تسجيل الدخول");
                listener.fragment.userNameTextView.setText("Guest");
                listener.fragment.emailTextView.setText("guest@shop.example");
                listener.fragment.userId = -1;
                dialog.dismiss();
                com.facebook.login.LoginManager.getInstance().logOut();
                return;
            }
            default: {
                DiscountProductAdapter adapter = (DiscountProductAdapter) this.first;
                String productId = (String) this.second;
                // The adapter supplies the context and bottom navigation view that BasketAdder
                // needs.
                new BasketAdder(10).addToBasket(productId, adapter.context, adapter.bottomNav);
                return;
            }
        }

    }

    /**
     * Argument order is target, extra, mode; AccountClickListener passes (this, dialog, 0).
     */
    public DialogClickListener(Object first, Object second, int which) {
        this.which = which;
        this.first = first;
        this.second = second;
    }
}
