package app.basket;

import android.view.View;

import app.model.Product;

import com.albelio.ixrafen.Ui.SectionProducts;

import java.util.ArrayList;

/**
 * which 0 expects a basket TimeInResponseListener as target, any other value a
 * SectionProducts activity; a wrong type throws ClassCastException.
 */
public final class SnackbarCloseClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch(this.which) {
            case 0: {
                ((TimeInResponseListener) this.target).fragment.snackbar.dismiss();
                return;
            }
            default:
                ((SectionProducts) this.target).snackbar.dismiss();

                return;
        }

    }

    public SnackbarCloseClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }
}
