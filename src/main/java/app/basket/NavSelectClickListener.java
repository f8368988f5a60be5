package app.basket;

import android.view.View;

import app.model.Product;

import com.albelio.ixrafen.Ui.SectionProducts;

import java.util.ArrayList;

/**
 * which 0 expects a basket TimeInResponseListener as target, any other value a
 * SectionProducts.TimeInResponseListener; a wrong type throws ClassCastException.
 */
public final class NavSelectClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch(this.which) {
            case 0: {
                ((TimeInResponseListener) this.target).fragment.snackbar.b(3);
                ArrayList<Product> products = BasketFragment.productList;
                return;
            }
            default:
                ((SectionProducts.TimeInResponseListener) this.target).section.snackbar.b(3);
                return;
        }

    }

    public NavSelectClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }
}
