/*
 * Error handler for the home tab's special-products request. It logs the error and toasts the
 * connection message, then reloads the special products stored in the local database into the
 * fragment's offerProducts list. It attaches them only when at least one is found.
 */
package app.basket;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.products.DiscountProductAdapter;

public final class CacheFallbackErrorListener implements com.android.volley.Response.ErrorListener {
    public final HomeFragment fragment;

    public CacheFallbackErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // String.valueOf turns a null error message into the text "null", so the log call never
        // receives null.
        Log.d("error100", String.valueOf(error.getMessage()));
        // The message asks the user to check the connection.
        Toast.makeText(this.fragment.activity, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
        // Fall back to the special products stored locally
        try {
            // This replaces the list object that HomeFragment cleared before sending the request.
            this.fragment.offerProducts = this.fragment.database.getSpecialProducts();
            // With an empty local store, no adapter is attached and progressBar stays visible, as
            // HomeFragment left it; any database or adapter exception is swallowed the same way.
            if (this.fragment.offerProducts.size() > 0) {
                DiscountProductAdapter discountProductAdapter = new DiscountProductAdapter(this.fragment.offerProducts, this.fragment.bottomNavigation);
                this.fragment.offerProductsList.setAdapter(discountProductAdapter);
                this.fragment.progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable ignored) {
        }
    }
}
