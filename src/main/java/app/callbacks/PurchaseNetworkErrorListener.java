package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.CompletePurchase;

import network.RequestError;
import network.Responses;

public final class PurchaseNetworkErrorListener implements Responses.ErrorCallback {

    public final CompletePurchase purchase;

    public PurchaseNetworkErrorListener(CompletePurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public final void onErrorResponse(RequestError error) {
        // Every kind of error gets the same long toast. It is shown through the application
        // context rather than the activity.
        Toast.makeText(purchase.getApplicationContext(), "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
