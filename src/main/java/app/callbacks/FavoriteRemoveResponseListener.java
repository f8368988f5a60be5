/*
 * Handles the reply to a favorite removal. An exact yes restores the outline icon, shows a success
 * toast and sets favoriteStatus to 0. Any other reply shows a failure toast and restores the
 * filled icon.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Ui.ProductDetails;

public final class FavoriteRemoveResponseListener implements com.android.volley.Response.Listener {
    public final ProductDetails productDetails;

    public FavoriteRemoveResponseListener(ProductDetails mProductDetails) {
        this.productDetails = mProductDetails;
    }

    @Override
    public final void onResponse(Object response) {
        Log.d("responsez", (String) response);
        if (((String) response).equals("yes")) {
            productDetails.addToFavoriteButton.setEnabled(true);
            productDetails.progressBar.setVisibility(View.INVISIBLE);
            productDetails.addToFavoriteButton.setBackgroundResource(R.drawable.ic_favorite_bottom);
            Toast.makeText(productDetails, "تم إزالة المنتج من المفضلة بنجاح", Toast.LENGTH_SHORT).show();
            productDetails.favoriteStatus = 0;
        } else {
            productDetails.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(productDetails, "عذرا لم يتم إزالة المنتج إلى المفضلة", Toast.LENGTH_SHORT).show();
            productDetails.addToFavoriteButton.setEnabled(true);
            productDetails.addToFavoriteButton.setBackgroundResource(R.drawable.ic_favorite_fill);
        }
    }
}
