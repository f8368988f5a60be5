/*
 * A Volley error listener for the purchase screen. Whatever the error, it shows a long toast
 * asking the user to check the internet connection and changes no other screen state.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.CompletePurchase;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class PurchaseConnectionErrorListener implements Response.ErrorListener {

    public final CompletePurchase purchase;

    public PurchaseConnectionErrorListener(CompletePurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(purchase, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
