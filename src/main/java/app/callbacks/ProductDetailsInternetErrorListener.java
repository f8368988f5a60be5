/*
 * Volley error callback for the product screen that shows a long fixed toast on the application
 * context; unlike ProductDetailsErrorListener, it leaves the spinner and favorite button as they
 * are.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.ProductDetails;

public final class ProductDetailsInternetErrorListener implements com.android.volley.Response.ErrorListener {
    public final ProductDetails productDetails;

    public ProductDetailsInternetErrorListener(ProductDetails mProductDetails) {
        this.productDetails = mProductDetails;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(productDetails.getApplicationContext(),
                "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
