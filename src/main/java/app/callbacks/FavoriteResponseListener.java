/*
 * Handles the reply to a favorite-insert request on the ProductDetails screen: only the exact body
 * "yes" counts as success, and anything else is treated as failure.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Ui.ProductDetails;

import com.android.volley.Response;

public final class FavoriteResponseListener implements Response.Listener {

    public final ProductDetails details;

    public FavoriteResponseListener(ProductDetails details) {
        this.details = details;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        Log.d("responsez", response);

        // The comparison is exact, so "yes" with a trailing space or newline takes the failure
        // branch. Both branches re-enable the button and hide the progress bar. Only success sets
        // favoriteStatus to 1 and shows the filled icon.
        if (response.equals("yes")) {
            details.addToFavoriteButton.setEnabled(true);
            Toast.makeText(details, "تم إضافة المنتج إلى المفضلة بنجاح", Toast.LENGTH_SHORT).show();
            details.progressBar.setVisibility(View.INVISIBLE);
            details.addToFavoriteButton.setBackgroundResource(R.drawable.ic_favorite_fill);
            details.favoriteStatus = 1;
        } else {
            Toast.makeText(details, "عذرا لم يتم إضافة المنتج إلى المفضلة", Toast.LENGTH_SHORT).show();
            details.addToFavoriteButton.setEnabled(true);
            details.progressBar.setVisibility(View.INVISIBLE);
            details.addToFavoriteButton.setBackgroundResource(R.drawable.ic_favorite_bottom);
        }
    }
}
