package app.products;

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
        // 4 is View.INVISIBLE, so the layout keeps its space.
        this.adapter.progressBar.setVisibility(4);
        this.button.setEnabled(true);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.adapter.context, "لا يمكن إجراء هذه العملية بدون الاتصال بالإنترنت", 0).show();
    }
}
