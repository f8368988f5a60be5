package app.callbacks;

import android.view.View;

import com.albelio.ixrafen.Ui.ProductDetails;

/**
 * On error this hides the progress bar and enables the favorite button again. No message is shown.
 */
public final class ProductDetailsErrorListener implements com.android.volley.Response.ErrorListener {
    public final ProductDetails productDetails;

    public ProductDetailsErrorListener(ProductDetails mProductDetails) {
        this.productDetails = mProductDetails;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        productDetails.progressBar.setVisibility(View.INVISIBLE);
        productDetails.addToFavoriteButton.setEnabled(true);

    }
}
