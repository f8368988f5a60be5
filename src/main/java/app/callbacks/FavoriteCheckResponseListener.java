/*
 * Applies the server's favorite check to the product screen. An exact reply of yes shows the
 * filled icon and sets favoriteStatus to 1; anything else shows the outline icon and sets it to 0.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Ui.ProductDetails;

public final class FavoriteCheckResponseListener implements com.android.volley.Response.Listener {
    public final ProductDetails productDetails;

    public FavoriteCheckResponseListener(ProductDetails mProductDetails) {
        this.productDetails = mProductDetails;
    }

    @Override
    public final void onResponse(Object response) {
        String mResponse = (String) response;
        if (mResponse.equals("yes")) {
            productDetails.addToFavoriteButton.setBackgroundResource(R.drawable.ic_favorite_fill);
            productDetails.favoriteStatus = 1;
        } else {
            productDetails.addToFavoriteButton.setBackgroundResource(R.drawable.ic_favorite_bottom);
            productDetails.favoriteStatus = 0;
        }

        // This runs after both branches, so the spinner is hidden and the button usable again
        // whatever the reply was.
        productDetails.progressBar.setVisibility(View.INVISIBLE);
        productDetails.addToFavoriteButton.setEnabled(true);
        Log.d("zzqw", "" + productDetails.favoriteStatus);
    }
}
