/*
 * Parses one page of section products from the backend reply and caches them in the local
 * database. It then merges favorite ids into the adapter and into preferences, and shows the page
 * in the list. Page 0 replaces the list and builds a new FavoritesAdapter. A later page removes
 * the trailing placeholder row and appends the new products. All state lives on the shared
 * SectionListAdapter, and each reply installs a new LoadNextPageTask bound to this listener's
 * page, which drives the next request.
 */
package app.products;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Product;

public final class ProductsResponseListener implements com.android.volley.Response.Listener {
    public final SectionListAdapter sectionAdapter;
    /**
     * Offset of this reply. 0 marks the first page of a section.
     */
    public final int page;
    public final String sectionId;

    public ProductsResponseListener(SectionListAdapter sectionAdapter, int page, String sectionId) {
        this.sectionAdapter = sectionAdapter;
        this.page = page;
        this.sectionId = sectionId;
    }

    @Override
    public final void onResponse(Object responseObj) {
        // The reply is cast to String, so a reply of another type throws ClassCastException.
        String response = (String) responseObj;
        JSONObject responseJson = null;
        JSONArray productsArray = null;
        JSONArray favoritesArray = null;
        // Both "Products" and "Favorites" must be arrays. Otherwise the reply is handled as a failed
        // request by the error listener.
        try {
            responseJson = new JSONObject(response);
            productsArray = responseJson.getJSONArray("Products");
            favoritesArray = responseJson.getJSONArray("Favorites");
        } catch (JSONException e) {
            e.printStackTrace();
            new ProductsErrorListener(this.sectionAdapter, this.sectionId).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }
        // Only page 0 deletes this section's Products rows, before the inserts write this response's
        // rows.
        if (this.page == 0) {
            // Because the delete runs before the first inserts, the section's cached rows hold
            // only the pages loaded since the last page 0.
            this.sectionAdapter.databaseHelper.deleteRows("Products", "SecondarySectionNumber", new String[]{this.sectionId});
        }

        // pageProducts holds only this response's products. LoadNextPageTask compares its size
        // with 10.
        this.sectionAdapter.pageProducts.clear();
        Log.d("newLogM", "" + productsArray.length());

        for (int i = 0; i < productsArray.length(); ++i) {
            JSONObject productJson = null;
            try {
                // If an element is not an object, productJson stays null. The getString calls
                // below then throw NullPointerException, which the JSONException catch does not
                // handle, so the exception leaves onResponse.
                productJson = productsArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // A missing key throws JSONException. That product is then skipped for both the
                // list and the database, and the loop goes on with the next one.
                String dbId = productJson.getString("Id");
                String dbName = productJson.getString("Name");
                String dbPicLink = productJson.getString("PictureLink");
                String dbPrice = productJson.getString("DollarPrice");
                String dbPriceAfterSale = productJson.getString("PriceAfterSale");
                String dbIsNew = productJson.getString("IsNew");
                String dbIsSpecial = productJson.getString("IsSpecial");
                String dbPurchaseOption = productJson.getString("PurchaseOption");
                String dbSecondaryNumber = productJson.getString("SecondarySectionNumber");
                String dbIsDeleted = productJson.getString("IsDeleted");
                String dbDetails = productJson.getString("ProductDetails");
                // MainSectionNumber goes only to the database, because the Product constructor
                // does not take it.
                String dbMainSectionNumber = productJson.getString("MainSectionNumber");
                Product product = new Product(
                        dbId,
                        dbName,
                        dbPicLink,
                        dbPrice,
                        dbPriceAfterSale,
                        dbIsNew,
                        dbIsSpecial,
                        dbPurchaseOption,
                        dbSecondaryNumber,
                        dbIsDeleted,
                        dbDetails
                );
                this.sectionAdapter.pageProducts.add(product);
                this.sectionAdapter.databaseHelper.insertProduct(
                        dbId,
                        dbName,
                        dbPicLink,
                        dbPrice,
                        dbPriceAfterSale,
                        dbIsNew,
                        dbIsSpecial,
                        dbPurchaseOption,
                        dbSecondaryNumber,
                        dbIsDeleted,
                        dbDetails,
                        dbMainSectionNumber
                );
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("JaneRoe1", "sas");
            }
        }

        // Favorite ids accumulate across pages. Nothing here clears the list; an id already held
        // is not added again.
        for (int i = 0; i < favoritesArray.length(); ++i) {
            JSONObject favoriteJson = null;
            try {
                favoriteJson = favoritesArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                String favoriteId = favoriteJson.getString("ProductId");
                if (!this.sectionAdapter.favoriteIds.contains(favoriteId)) this.sectionAdapter.favoriteIds.add(favoriteId);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("JaneRoe1", "sas");
            }
        }

        ArrayList<String> favoriteIds = sectionAdapter.favoriteIds;
        // The JSON string for the whole id list is stored under "test". apply() writes in the
        // background.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(sectionAdapter.context);
        SharedPreferences.Editor prefs = preferences.edit();
        // Gson writes the list as a JSON array of strings, for example ["12","40"].
        String jsonString = new com.google.gson.Gson().toJson(favoriteIds);
        prefs.putString("test", jsonString);
        prefs.apply();

        for (View view : this.sectionAdapter.visibleTitles) {
            view.setEnabled(true);
        }

        // Dismissed on every successful reply, not only on the first page.
        this.sectionAdapter.progressDialog.dismiss();
        // allProducts grows with every page, so it ends up holding all loaded products.
        sectionAdapter.allProducts.addAll(sectionAdapter.pageProducts);
        if (this.page == 0) {
            // Clearing items also drops any placeholder left over from earlier pages, so page 0
            // starts the list anew.
            this.sectionAdapter.items.clear();
            sectionAdapter.items.addAll(sectionAdapter.pageProducts);
            // Stored on sectionAdapter so that later pages and ScrollToLastRunnable notify this
            // same instance.
            sectionAdapter.favoritesAdapter = new FavoritesAdapter(
                    sectionAdapter.items,
                    sectionAdapter.progressBar,
                    sectionAdapter.userId,
                    sectionAdapter.favoriteIds,
                    sectionAdapter.recyclerView,
                    sectionAdapter.branchId,
                    sectionAdapter.context
            );
            sectionAdapter.recyclerView.setAdapter(sectionAdapter.favoritesAdapter);
        } else {
            // Replace the trailing placeholder row with the newly loaded page
            sectionAdapter.favoritesAdapter.loading = false;
            // LoadNextPageTask makes sure the last row is the null placeholder before this page is
            // requested.
            sectionAdapter.items.remove(sectionAdapter.items.size() - 1);
            // Example: 10 rows plus a placeholder leave 10 after the removal, so the removed index is 10 and
            // the new rows fill positions 10 to 19.
            sectionAdapter.favoritesAdapter.notifyItemRemoved(sectionAdapter.items.size());

            sectionAdapter.items.addAll(sectionAdapter.pageProducts);
        }

        FavoritesAdapter favoritesAdapter = sectionAdapter.favoritesAdapter;
        String sectionId_2 = this.sectionId;
        int page = this.page;
        // Example: the reply for page 10 installs a task that asks for page 20 when it is
        // triggered and the page was full.
        favoritesAdapter.loadMoreCallback = new LoadNextPageTask(this, sectionId_2, page);
        // Hidden at the end of every successful reply, later pages included.
        sectionAdapter.progressBar.setVisibility(View.INVISIBLE);
    }
}
