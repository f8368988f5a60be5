package app.callbacks;

import android.view.View;

import com.albelio.ixrafen.Ui.ProductDetails;

/**
 * On error this only hides the progress bar. No message is shown and nothing else changes.
 */
public final class ProductDetailsErrorListener implements f1.p_2.a_2 {
    public final ProductDetails productDetails;

    public ProductDetailsErrorListener(ProductDetails mProductDetails) {
        this.productDetails = mProductDetails;
    }

    @Override
    public final void a(f1.s_2 error) {
        productDetails.progressBar.setVisibility(View.INVISIBLE);
    }
}
