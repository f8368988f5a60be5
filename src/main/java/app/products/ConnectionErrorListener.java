/*
 * Handles a failed Volley request for a favorites action by showing a long toast and restoring the
 * progress bar and the tapped button, so the user can try again. It reads context and progressBar
 * from the FavoritesAdapter given at construction.
 */
package app.products;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public final class ConnectionErrorListener implements com.android.volley.Response.ErrorListener {
    public final FavoritesAdapter adapter;
    public final Button button;

    public ConnectionErrorListener(FavoritesAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // The progress bar is hidden and the button enabled again.
        Toast.makeText(this.adapter.context, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
        this.adapter.progressBar.setVisibility(View.INVISIBLE);
        this.button.setEnabled(true);

    }
}
