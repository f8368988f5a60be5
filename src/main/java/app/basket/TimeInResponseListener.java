/*
 * Handles the basket time check. A reply exactly equal to Time In enables ordering and the buy
 * button. Any other text is shown as an indefinite red snackbar with a close action while ordering
 * and the buy button are blocked.
 */
package app.basket;

import android.graphics.Color;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.R;

public final class TimeInResponseListener implements com.android.volley.Response.Listener {
    public final BasketFragment fragment;

    public TimeInResponseListener(BasketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        String res = (String) response;

        Log.d("responsed", res);

        if (!res.equals("Time In")) {
            try {
                // Any failure in this block is ignored, such as getResources throwing on a
                // detached fragment. A failure before the flag assignment leaves orderingAllowed
                // as it was.
                fragment.snackbar = Snackbar.make(fragment.parentLayout, res, Snackbar.LENGTH_INDEFINITE);
                fragment.snackbar.setAction("إغلاق", new SnackbarCloseClickListener(this, 0));
                fragment.snackbar.setActionTextColor(Color.WHITE);
                fragment.orderingAllowed = false;

                fragment.snackbar.getView().setBackgroundColor(fragment.getResources().getColor(R.color.red));
                fragment.snackbar.show();
                fragment.buyButton.setEnabled(false);
            } catch (Throwable ignored) {
            }
        } else {
            fragment.orderingAllowed = true;
            fragment.buyButton.setEnabled(true);
        }
    }
}
