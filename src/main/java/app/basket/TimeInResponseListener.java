package app.basket;

import android.graphics.Color;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.R;

public final class TimeInResponseListener implements f1.p_2.b_2 {
    public final BasketFragment fragment;

    public TimeInResponseListener(BasketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object response) {
        String res = (String) response;

        Log.d("responsed", res);

        if (!res.equals("Time In")) {
            try {
                fragment.snackbar = Snackbar.j(fragment.parentLayout, res, Snackbar.LENGTH_INDEFINITE);
                fragment.snackbar.k("إغلاق", new NavSelectClickListener(this, 0));
                fragment.snackbar.l(Color.WHITE);
                fragment.buyEnabled = false;
                fragment.snackbar.m();

                fragment.snackbar.c.setBackgroundColor(fragment.w().getColor(R.color.red));
                fragment.snackbar.n();
                fragment.buyButton.setEnabled(false);
            } catch (Throwable ignored) {
            }
        } else {
            fragment.buyEnabled = true;
            fragment.buyButton.setEnabled(true);
        }
    }
}
