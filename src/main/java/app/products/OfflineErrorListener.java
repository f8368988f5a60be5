/*
 * Volley error callback that, whatever the error, hides the FavoritesAdapter's progress bar,
 * re-enables the button that started the request and shows a short toast. It does the same work as
 * ConnectionErrorListener but with a shorter toast shown last.
 */
package app.products;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public final class OfflineErrorListener implements com.android.volley.Response.ErrorListener {
    public final FavoritesAdapter adapter;
    public final Button button;

    public OfflineErrorListener(FavoritesAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // INVISIBLE keeps the layout space of the progress bar.
        this.adapter.progressBar.setVisibility(View.INVISIBLE);
        this.button.setEnabled(true);
        Toast.makeText(this.adapter.context, "لا يمكن إجراء هذه العملية بدون الاتصال بالإنترنت", Toast.LENGTH_SHORT).show();
    }
}
