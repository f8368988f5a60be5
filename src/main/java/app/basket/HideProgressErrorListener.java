/*
 * Error handler for basket-fragment requests that only hides the fragment's progress bar and
 * leaves the rest of the screen as it was.
 */
package app.basket;

import android.view.View;

public final class HideProgressErrorListener implements com.android.volley.Response.ErrorListener {
    public final BasketFragment fragment;

    public HideProgressErrorListener(BasketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
