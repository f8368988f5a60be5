/*
 * Searches one section's products on the server and lists the results with paging. onCreate reads
 * the query and section id from the intent, sets up the list and the search box, then calls
 * loadProducts at offset 0; each submit in the search box repeats that with the new text.
 * loadProducts posts the query to Routing.php. On success it parses the products and favorite ids
 * and saves the ids as JSON in the default preferences. It then builds a new adapter at offset 0,
 * or appends to the current one, and installs a SearchLoadMoreTask for the next page. On a network
 * error it shows local DatabaseHelper matches instead.
 */
package com.albelio.ixrafen.Ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Product;

import com.albelio.ixrafen.Models.WrapContentLinearLayoutManager;
import com.albelio.ixrafen.R;

import app.products.FavoritesAdapter;

import app.database.DatabaseHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.callbacks.SearchLoadMoreTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity{

    public RecyclerView recyclerView;

    public FavoritesAdapter productAdapter;

    /**
     * products holds the offline matches. fetchedProducts holds only the latest server page.
     * displayedProducts is the list the adapter shows, and it grows as pages are added.
     */
    public ArrayList<Product> products = new ArrayList<Product>(), fetchedProducts = new ArrayList<Product>(), displayedProducts = new ArrayList<>();
    /**
     * Favorite ids pile up across every page and search for as long as the activity lives, and no
     * id appears twice.
     */
    public ArrayList<String> favoriteProductIds= new ArrayList<>();
    public ProgressBar progressBar;
    public TextView noResultsView;

    public WrapContentLinearLayoutManager layoutManager;
    public int userId, branchId, sectionId;

    public DatabaseHelper dbHelper;
    public SearchView searchView;

    public String searchQuery;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchQuery = getIntent().getStringExtra("searchProd");
        // The sectionId extra must be a numeric string, or parseInt throws and onCreate stops.
        sectionId = Integer.parseInt(getIntent().getStringExtra("sectionId"));

        recyclerView = findViewById(R.id.ProductsGrid);
        progressBar = findViewById(R.id.progress_bar);
        layoutManager = new WrapContentLinearLayoutManager(SearchActivity.this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // productAdapter is still null here, so the list stays empty until the first response
        // builds an adapter.
        recyclerView.setAdapter(productAdapter);
        noResultsView = findViewById(R.id.noResultsTextView);
        noResultsView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        searchView = findViewById(R.id.searchEdit);
        searchView.setIconifiedByDefault(false);
        searchView.setQuery(searchQuery, false);
        SharedPreferences settings = getSharedPreferences("IxraFen", MODE_PRIVATE);
        userId= settings.getInt("userId", -1);
        branchId= settings.getInt("branchId", -1);
        dbHelper = new DatabaseHelper(SearchActivity.this);

        // Every submit reloads from offset 0 with the new text, while a text change does nothing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) { return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                loadProducts(newText , 0 , sectionId);
                return false;
            }
        });

        loadProducts(searchQuery , 0 , sectionId);

    }


    public void loadProducts(final String query, final int offset , final int sectionid) {
        // Offset 0 starts a fresh search. The old load-more callback is dropped so scrolling
        // cannot fetch another page of the previous query, and the old results are cleared. On the
        // first call productAdapter is null, so the assignment throws, the empty catch absorbs it,
        // and the clear and spinner steps are skipped for that call.
        if(offset == 0){
            try {
                productAdapter.loadMoreCallback=null;
                products.clear();
                progressBar.setVisibility(View.VISIBLE);
            } catch (Throwable e){

            }
        }

        RequestQueue requestQueue = Volley.newRequestQueue(SearchActivity.this);
        requestQueue.getCache().clear();


        final StringRequest stringRequest = new StringRequest(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php",
                new SearchScrollPoster() {

                    @Override
                    public void onResponse(Object response) {
                        // SearchScrollPoster implements the raw Listener type, so the response
                        // comes in as Object and is cast back to the String body.
                        String responseText = (String) response;
                        JSONArray jsonArray = null, jsonArrayCheck = null;
                        // The response must hold both a "Products" and a "Favorites" array. If
                        // either is missing, the spinner is hidden and the response is dropped.
                        try {
                            JSONObject jo = new JSONObject(responseText);
                            jsonArray = jo.getJSONArray("Products");
                            jsonArrayCheck = jo.getJSONArray("Favorites");

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                            return;
                        }
                        JSONObject obj = null;
                        fetchedProducts.clear();
                        Log.d("newLogM", "" + jsonArray.length());
                        // The no-results message appears only when the first page is empty; an
                        // empty later page just hides it.
                        if(jsonArray.length() == 0 && offset == 0)
                            noResultsView.setVisibility(View.VISIBLE);
                        else
                            noResultsView.setVisibility(View.INVISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            obj = null;
                            try {
                                obj = jsonArray.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Product product = null;
                            try {
                                // A missing field throws JSONException, which skips only this
                                // product; the rest of the page is still read.
                                String productId = obj.getString("Id");
                                String name = obj.getString("Name");
                                String pictureLink = obj.getString("PictureLink");
                                String dollarPrice = obj.getString("DollarPrice");
                                String priceAfterSale = obj.getString("PriceAfterSale");

                                String isNew = obj.getString("IsNew");
                                String isSpecial = obj.getString("IsSpecial");
                                String purchaseOption = obj.getString("PurchaseOption");
                                String secondarySectionNumber = obj.getString("SecondarySectionNumber");
                                String isDeleted = obj.getString("IsDeleted");
                                String productDetails = obj.getString("ProductDetails");
                                product = new Product(productId, name, pictureLink, dollarPrice, priceAfterSale, isNew, isSpecial, purchaseOption , secondarySectionNumber , isDeleted, productDetails);
                                fetchedProducts.add(product);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("ParseLog1", "sas");
                            }

                        }


                        obj = null;
                        // favoriteProductIds is only ever added to; an id already held is not added again.
                        for (int i = 0; i < jsonArrayCheck.length(); i++) {
                            obj = null;
                            try {
                                obj = jsonArrayCheck.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String productID = null;
                            try {
                                productID = obj.getString("ProductId");
                                // The contains check keeps the list free of duplicates when a
                                // favorite comes back again on a later page or search.
                                if (!favoriteProductIds.contains(productID)) favoriteProductIds.add(productID);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("ParseLog1", "sas");
                            }

                        }

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SearchActivity.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        String json = new com.google.gson.Gson().toJson(favoriteProductIds);
                        // The ids are stored under the key "test" as a JSON array of strings, for
                        // example ["12","40"].
                        editor.putString("test", json);

                        editor.apply();
                        // The first page replaces the shown list and gets a new adapter. A later
                        // page removes the last shown item and then appends. For example, with 11
                        // items shown and a page of 10, the item at position 10 is removed, the
                        // list grows to 20, and the insertion starts at 20 − 10 = 10.
                        if (offset == 0) {
                            displayedProducts.clear();
                            displayedProducts.addAll(fetchedProducts);

                            productAdapter = new FavoritesAdapter(displayedProducts, progressBar, userId,favoriteProductIds, recyclerView, branchId, SearchActivity.this);

                            recyclerView.setAdapter(productAdapter);

                        }else{
                            //Remove loading item
                            productAdapter.loading = false;
                            displayedProducts.remove(displayedProducts.size() - 1);
                            productAdapter.notifyItemRemoved(displayedProducts.size());
                            displayedProducts.addAll(fetchedProducts);
                            productAdapter.notifyItemRangeInserted(displayedProducts.size() - fetchedProducts.size(), fetchedProducts.size());
                        }

                        //adding the loadmore listener
                        productAdapter.loadMoreCallback = new SearchLoadMoreTask(this, query , offset , sectionid);

                        progressBar.setVisibility(View.INVISIBLE);

                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
                        // When offline, products is replaced by local matches for the query. The
                        // list is swapped only when there are matches; with none, the previous
                        // list and the spinner stay as they were.
                        products = dbHelper.getAllProducts(query);
                        Log.d("productsArrw", products.size() + " ");
                        if(products.size() > 0){
                            // This adapter gets no favorite ids and is held in a local variable,
                            // so the productAdapter field still points to the last server adapter.
                            FavoritesAdapter productAdapter = new FavoritesAdapter(products , progressBar, userId, branchId , SearchActivity.this);
                            recyclerView.setAdapter(productAdapter);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }}){

            @Override
            public Map<String , String> getParams()
            {
                Map<String , String> params = new HashMap<>();
                params.put("page", "SearchProduct");
                params.put("value", query);
                // The "limit" parameter carries the offset of the page being requested.
                params.put("limit", String.valueOf(offset));
                params.put("userId", String.valueOf(userId));
                params.put("sectionId", String.valueOf(sectionid));
                params.put("branchId", String.valueOf(branchId));


                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any listener made from this class has an activity field pointing to the enclosing
     * SearchActivity.
     */
    public abstract class SearchScrollPoster implements com.android.volley.Response.Listener { public final SearchActivity activity = SearchActivity.this; }
}

