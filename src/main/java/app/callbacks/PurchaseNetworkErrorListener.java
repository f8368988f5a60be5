/*
 * Handles a failed purchase request by showing a long connection toast through the application
 * context. It then returns the screen to idle, re-enabling the buy button and hiding the progress
 * bar so the user can retry.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.CompletePurchase;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class PurchaseNetworkErrorListener implements Response.ErrorListener {

    public final CompletePurchase purchase;

    public PurchaseNetworkErrorListener(CompletePurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(purchase.getApplicationContext(), "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
        purchase.buyButton.setEnabled(true); purchase.progressBar.setVisibility(android.view.View.INVISIBLE);
    }
}
