/*
 * Handles the home special-products reply. It parses the Products array, rebuilds offerProducts
 * from it and swaps the locally stored special products for the new ones. It then attaches a
 * DiscountProductAdapter and hides the progress bar. The stored rows are kept in the same database
 * from which CacheFallbackErrorListener reads with getSpecialProducts when the request fails.
 */
package app.basket;

import android.util.Log;
import android.view.View;

import app.model.Product;
import app.products.DiscountProductAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpecialProductsResponseListener implements com.android.volley.Response.Listener {
    public final HomeFragment fragment;

    public SpecialProductsResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        JSONArray products = null;
        try {
            // A reply without a Products array returns here, so the cleared offerProducts list and
            // the stored rows stay as they were.
            products = new JSONObject(body).getJSONArray("Products");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // From here on, an empty array still empties the list and the stored special rows and
        // attaches an empty adapter.
        this.fragment.offerProducts.clear();
        // Logs the item count of the reply, which can exceed the number shown when some items are
        // skipped.
        Log.d("newLogM", "" + products.length());
        // Drop the cached special products before storing the fresh ones
        this.fragment.database.deleteRows("Products", "IsSpecial", new String[]{"1"});
        int index = 0;
        while (index < products.length()) {
            JSONObject item = null;
            try {
                item = products.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Each of the eleven fields is required; one missing key throws JSONException, and
                // that product is skipped. Example: of four items where the third lacks
                // ProductDetails, three products are listed and stored.
                String id = item.getString("Id");
                String name = item.getString("Name");
                String pictureLink = item.getString("PictureLink");
                String dollarPrice = item.getString("DollarPrice");
                String priceAfterSale = item.getString("PriceAfterSale");
                String isNew = item.getString("IsNew");
                String isSpecial = item.getString("IsSpecial");
                String purchaseOption = item.getString("PurchaseOption");
                String secondarySectionNumber = item.getString("SecondarySectionNumber");
                String isDeleted = item.getString("IsDeleted");
                String productDetails = item.getString("ProductDetails");
                Product product = new Product(id, name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption, secondarySectionNumber, isDeleted, productDetails);
                this.fragment.offerProducts.add(product);
                try {
                    // The trailing "Special" argument is passed alongside the product's own
                    // IsSpecial value; an insert failure is swallowed, so the product still
                    // appears in the list.
                    this.fragment.database.insertProduct(id, name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption, secondarySectionNumber, isDeleted, productDetails, "Special");
                } catch (Throwable ignored) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevTag1", "sas");
            }
            index++;
        }
        // bottomNavigation is passed through and is null when the fragment was built with its
        // no-argument constructor.
        DiscountProductAdapter discountProductAdapter = new DiscountProductAdapter(this.fragment.offerProducts, this.fragment.bottomNavigation);
        this.fragment.offerProductsList.setAdapter(discountProductAdapter);
        this.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
