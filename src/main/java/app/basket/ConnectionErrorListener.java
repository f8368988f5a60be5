/*
 * Error handler for the sections fragment's request: any Volley failure only shows a long toast
 * asking the user to check the internet connection, and nothing is retried.
 */
package app.basket;

import android.widget.Toast;

public final class ConnectionErrorListener implements com.android.volley.Response.ErrorListener {
    public final SectionsFragment fragment;

    public ConnectionErrorListener(SectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(this.fragment.context, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
