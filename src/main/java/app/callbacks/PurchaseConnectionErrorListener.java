package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.CompletePurchase;

import network.RequestError;
import network.Responses;

/**
 * Shows a long toast on any request error for the purchase screen. The error itself is never
 * inspected.
 */
public final class PurchaseConnectionErrorListener implements Responses.ErrorCallback {

    public final CompletePurchase purchase;

    public PurchaseConnectionErrorListener(CompletePurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        Toast.makeText(purchase, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
