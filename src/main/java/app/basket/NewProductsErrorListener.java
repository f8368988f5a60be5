package app.basket;

import android.view.View;

import app.products.ProductAdapter;

/**
 * Error listener for HomeFragment: falls back to database.getNewProducts() and shows it only when
 * non-empty, otherwise the progress bar is left as is.
 */
public final class NewProductsErrorListener implements com.android.volley.Response.ErrorListener {
   public final HomeFragment fragment;

   public NewProductsErrorListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onErrorResponse(com.android.volley.VolleyError error) {
      // Any failure here, including a missing view, is swallowed.
      try {
         this.fragment.newProducts = this.fragment.database.getNewProducts();
         if (this.fragment.newProducts.size() > 0) {
            ProductAdapter adapter = new ProductAdapter(this.fragment.newProducts, this.fragment.bottomNavigation);
            this.fragment.newProductsList.setAdapter(adapter);
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
         }
      } catch (Throwable ignored) {
      }

   }
}
