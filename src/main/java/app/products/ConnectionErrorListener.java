package app.products;

import android.widget.Toast;

public final class ConnectionErrorListener implements com.android.volley.Response.ErrorListener {
    public final FavoritesAdapter adapter;

    public ConnectionErrorListener(FavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // 1 is Toast.LENGTH_LONG. The progress bar is hidden.
        Toast.makeText(this.adapter.context, "يرجى التأكد من الاتصال بالانترنت", 1).show();
        this.adapter.progressBar.setVisibility(4);

    }
}
