/*
 * Turns the new-products reply into both the home tab's list and the local cache. Each complete
 * item in the "Products" array becomes a Product in fragment.newProducts and also a row stored
 * through insertProduct tagged "New". The horizontal list then gets a fresh ProductAdapter. Cached
 * rows with IsNew "1" are deleted before the loop, so the stored new products reflect the latest
 * reply.
 */
package app.basket;

import android.util.Log;
import android.view.View;

import app.model.Product;
import app.products.ProductAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the new-products reply. It rebuilds newProducts and the cached new rows from the
 * "Products" array, then shows them in the horizontal new-products list.
 */
public final class NewProductsResponseListener implements com.android.volley.Response.Listener {
    public final HomeFragment fragment;

    public NewProductsResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        JSONArray products = null;
        try {
            products = new JSONObject(body).getJSONArray("Products");
        } catch (JSONException e) {
            e.printStackTrace();
            // On an unparseable body nothing is cleared, so the previous list and the cached rows
            // stay as they were.
            return;
        }
        this.fragment.newProducts.clear();
        // This delete runs only after parsing succeeds, so the old rows go only once a replacement
        // array has arrived.
        this.fragment.database.deleteRows("Products", "IsNew", new String[]{"1"});
        for (int index = 0; index < products.length(); index++) {
            try {
                JSONObject item = products.getJSONObject(index);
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
                // The Product is added to the list before the insert, so the item still shows even
                // when storing it fails.
                this.fragment.newProducts.add(new Product(id, name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption, secondarySectionNumber, isDeleted, productDetails));
                try {
                    this.fragment.database.insertProduct(id, name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption, secondarySectionNumber, isDeleted, productDetails, "New");
                } catch (Throwable ignored) {
                }
            } catch (JSONException e) {
                // A missing field throws before the add, so that item is neither listed nor
                // stored, while later items still load.
                e.printStackTrace();
                Log.d("DevTag1", "sas");
            }
        }
        // The adapter wraps the same list object the loop filled. The progress bar is hidden even
        // when that list is empty.
        this.fragment.newProductsList.setAdapter(new ProductAdapter(this.fragment.newProducts, this.fragment.bottomNavigation));
        this.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
