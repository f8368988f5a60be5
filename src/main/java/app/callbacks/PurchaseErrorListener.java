package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.CompletePurchase;

/**
 * Shows a generic long toast for any purchase request error. The progress bar and buy button are
 * left unchanged.
 */
public final class PurchaseErrorListener implements f1.p_2.a_2 {
    public final CompletePurchase completePurchase;

    public PurchaseErrorListener(CompletePurchase mCompletePurchase) {
        this.completePurchase = mCompletePurchase;
    }

    @Override
    public final void a(f1.s_2 error) {
        Toast.makeText(completePurchase.getApplicationContext(), "حدث خطأ ما ..   ",
                Toast.LENGTH_LONG).show();
    }

}
