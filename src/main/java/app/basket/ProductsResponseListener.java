/*
 * Turns the favorites reply into Product objects and installs them in FavoritesFragment's grid.
 * The reply must be a JSON object holding a Products array; otherwise the connection toast is
 * shown and the lists are left untouched. On success it clears the fragment's lists, empties the
 * local favoritTable and refills both from the entries. It then stores the id list in default
 * preferences and builds a FavoritesAdapter from the fragment's fields.
 */
package app.basket;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Product;
import app.products.FavoritesAdapter;

public final class ProductsResponseListener implements com.android.volley.Response.Listener {
    public final FavoritesFragment favoritesFragment;

    public ProductsResponseListener(FavoritesFragment favoritesFragment) {
        this.favoritesFragment = favoritesFragment;
    }

    @Override
    public final void onResponse(Object response) {
        String res = (String) response;
        JSONArray products = null;
        try {
            JSONObject reader = new JSONObject(res);
            products = reader.getJSONArray("Products");
        } catch (JSONException e) {
            e.printStackTrace();
            // Reported through the same toast as a network failure, wrapped in a Volley
            // ParseError.
            new NoInternetErrorListener(favoritesFragment).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }

        favoritesFragment.products.clear(); favoritesFragment.productIds.clear();
        // An empty array shows the no-favorites text; the lists are still cleared and an empty
        // adapter is installed below.
        if (products.length() == 0) {
            favoritesFragment.noProductsTextView.setVisibility(View.VISIBLE);
        }

        // The table is emptied before the loop, so after this reply it holds only the entries
        // parsed from it.
        favoritesFragment.favoritesDatabase.clearTable("favoritTable");

        for (int i = 0; i < products.length(); i++) {
            JSONObject product = null;
            try {
                product = products.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String id;
            String name;
            String picture;
            String price;
            String priceAfterSale;
            String isNew;
            String isSpecial;
            String purchaseOption;
            String secondarySectionNumber;
            String isDeleted;
            String productDetails;
            // All eleven keys are read before anything is added. An entry missing any key is
            // skipped entirely by continue, so products and productIds stay index-aligned.
            try {
                id = product.getString("Id");
                name = product.getString("Name");
                picture = product.getString("PictureLink");
                price = product.getString("DollarPrice");
                priceAfterSale = product.getString("PriceAfterSale");
                isNew = product.getString("IsNew");
                isSpecial = product.getString("IsSpecial");
                purchaseOption = product.getString("PurchaseOption");
                secondarySectionNumber = product.getString("SecondarySectionNumber");
                isDeleted = product.getString("IsDeleted");
                productDetails = product.getString("ProductDetails");

                Product pobj = new Product(id, name, picture, price, priceAfterSale, isNew, isSpecial,
                        purchaseOption, secondarySectionNumber, isDeleted, productDetails);
                favoritesFragment.products.add(pobj);
                favoritesFragment.productIds.add(id);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            // Database failures are swallowed, so a product can appear in the grid yet be absent
            // from the local table.
            try {
                favoritesFragment.favoritesDatabase.insertFavoriteProduct(id, name, picture, price,
                        priceAfterSale, isNew, isSpecial, purchaseOption, secondarySectionNumber, isDeleted, productDetails);
            } catch (Throwable ignored) {
            }
        }

        // Sync indexed product IDs to SharedPreferences
        ArrayList<String> indexedProducts = favoritesFragment.productIds;
        // The ids are saved as a Gson JSON array under the key test, e.g. ids 12 and 40 become
        // ["12","40"].
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(favoritesFragment.context);
        SharedPreferences.Editor editor = preferences.edit();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(indexedProducts);
        editor.putString("test", json);
        editor.apply();

        // The adapter gets the fragment's lists, progress bar, user and branch ids and views. The
        // progress bar is hidden only after the adapter is installed.
        FavoritesAdapter productsAdapter = new FavoritesAdapter(favoritesFragment.products,
                favoritesFragment.progressBar, favoritesFragment.userId, favoritesFragment.productIds,
                favoritesFragment.productsRecyclerView, favoritesFragment.bottomNavigation,
                favoritesFragment.branchId, favoritesFragment.context);
        favoritesFragment.productsRecyclerView.setAdapter(productsAdapter);
        favoritesFragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
