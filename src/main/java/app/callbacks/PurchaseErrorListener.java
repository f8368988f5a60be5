/*
 * Volley error callback for the purchase screen that shows a long fixed toast on the application
 * context and does not touch the spinner or buy button.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.CompletePurchase;

public final class PurchaseErrorListener implements com.android.volley.Response.ErrorListener {
    public final CompletePurchase completePurchase;

    public PurchaseErrorListener(CompletePurchase mCompletePurchase) {
        this.completePurchase = mCompletePurchase;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(completePurchase.getApplicationContext(), "حدث خطأ ما ..   ",
                Toast.LENGTH_LONG).show();
    }

}
