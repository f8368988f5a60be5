/*
 * Handles the server reply to adding a product to favorites. Only the exact text "yes" counts as
 * success and sets the ic_favorite_fill drawable; any other reply shows a failure toast and sets
 * ic_favorite_bottom. Both outcomes re-enable the button and hide the adapter's progress bar.
 */
package app.products;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.albelio.ixrafen.R;

public final class FavoriteAddResponseListener implements com.android.volley.Response.Listener {

    public final FavoritesAdapter adapter;
    public final Button favoriteButton;

    public FavoriteAddResponseListener(FavoritesAdapter adapter, Button favoriteButton) {
        this.adapter = adapter;
        this.favoriteButton = favoriteButton;
    }

    @Override
    public final void onResponse(Object result) {
        // The cast throws ClassCastException if the result is not a String; a Volley string
        // request delivers a String.
        String response = (String) result;
        Log.d("responsez", response);
        if (response.equals("yes")) {
            favoriteButton.setEnabled(true);
            Toast.makeText(adapter.context, "\u062a\u0645 \u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u0645\u0646\u062a\u062c \u0625\u0644\u0649 \u0627\u0644\u0645\u0641\u0636\u0644\u0629 \u0628\u0646\u062c\u0627\u062d", Toast.LENGTH_SHORT).show();
            adapter.progressBar.setVisibility(View.INVISIBLE);
            favoriteButton.setBackgroundResource(R.drawable.ic_favorite_fill);
        } else {
            Toast.makeText(adapter.context, "\u0639\u0630\u0631\u0627 \u0644\u0645 \u064a\u062a\u0645 \u0625\u0636\u0627\u0641\u0629 \u0627\u0644\u0645\u0646\u062a\u062c \u0625\u0644\u0649 \u0627\u0644\u0645\u0641\u0636\u0644\u0629", Toast.LENGTH_SHORT).show();
            favoriteButton.setEnabled(true);
            adapter.progressBar.setVisibility(View.INVISIBLE);
            favoriteButton.setBackgroundResource(R.drawable.ic_favorite_bottom);
        }
    }
}
