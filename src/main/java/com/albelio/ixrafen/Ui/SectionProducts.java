/*
 * Shows the products of one main section in a recycler, with a horizontal strip of its secondary
 * sections and a search box that hands the query and section id to SearchActivity. onCreate reads
 * the user and branch ids from the "IxraFen" preferences and the section id and name from the
 * intent, then starts loadProducts(0) and queues a SecondarySectionsRequest. Each loadProducts
 * response either rebuilds the list (limit 0) or appends a page to it. It also mirrors the rows
 * into the local database, collects favourite ids and installs a new loadMoreCallback that carries
 * the limit. On a network error the rows stored for the section are shown instead, and
 * cachedProducts, allProducts and favoriteIds are shared across these calls.
 */
package com.albelio.ixrafen.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Department;
import app.model.Product;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.albelio.ixrafen.Models.WrapContentLinearLayoutManager;
import com.albelio.ixrafen.R;

import app.basket.SnackbarCloseClickListener;
import app.callbacks.ScrollLoadListener;
import app.callbacks.SectionProductsErrorListener;
import app.callbacks.SectionProductsResponseListener;
import app.callbacks.SecondarySectionsRequest;
import app.database.DatabaseHelper;
import app.products.FavoritesAdapter;
import app.products.SectionListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionProducts extends AppCompatActivity {

    public LinearLayout parentLayout;
    public ImageButton backButton;
    public String mainSectionId;
    public SearchView searchView;

    public RecyclerView productsRecycler,secondarySectionsRecycler;
    public WrapContentLinearLayoutManager productsLayoutManager;
    /**
     * Unset until the first limit-0 response builds it, and replaced on every later limit-0
     * response, so code must read this field each time rather than keep an earlier reference.
     */
    public FavoritesAdapter productsAdapter;

    public String sectionName;
    public DatabaseHelper dbHelper;

    /**
     * Collects every parsed page since the last fresh load; on a network error it is replaced by
     * the rows stored for the section.
     */
    public ArrayList<Product> cachedProducts = new ArrayList<>();
    public ArrayList<Department> secondarySections = new ArrayList<Department>();
    /**
     * Shared by reference with the adapters built here, and also written to preferences after each
     * response.
     */
    public ArrayList<String> favoriteIds = new ArrayList<String>();

    /**
     * Both are -1 when the preference is missing, and are sent to the server as is.
     */
    public int userId,branchId;
    public Snackbar snackbar;
    /**
     * Holds only the page being parsed; it is cleared at the start of each successful response.
     */
    public ArrayList<Product> fetchedProducts = new ArrayList<Product>();
    /**
     * Backing list of the live adapter; later pages mutate it in place so the adapter sees the
     * change without being rebuilt.
     */
    public ArrayList<Product> allProducts = new ArrayList<Product>();
    public AutofitTextView noProductsTextView;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_products);

        SharedPreferences sharedPref = getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        branchId = sharedPref.getInt("branchId", -1);

        mainSectionId = getIntent().getStringExtra("mainId");
        sectionName = getIntent().getStringExtra("sectionName");

        dbHelper = new DatabaseHelper(this);

        // Reads the same "IxraFen" file a second time, for the user id.
        userId = getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("userId", -1);
        progressBar = findViewById(R.id.progress_bar);
        searchView = (SearchView) findViewById(R.id.searchEdit);
        parentLayout = (LinearLayout) findViewById(R.id.parent);

        productsRecycler = (RecyclerView) findViewById(R.id.productsRecyclerView);
        productsLayoutManager = new WrapContentLinearLayoutManager(this, 2);
        productsRecycler.setLayoutManager(productsLayoutManager);

        productsRecycler.setNestedScrollingEnabled(false);
        // At this point the adapter field has not been assigned by any response yet; the list only
        // fills when loadProducts installs an adapter.
        productsRecycler.setAdapter(productsAdapter);


        secondarySectionsRecycler = (RecyclerView) findViewById(R.id.secondarySectionsRecyclerView) ;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        secondarySectionsRecycler.setLayoutManager(layoutManager);
        secondarySectionsRecycler.setNestedScrollingEnabled(false);
        // The strip stays empty unless the database holds secondary sections for this main
        // section.
        secondarySectionsRecycler.setAdapter(null);

        backButton = (ImageButton) findViewById(R.id.backButton);
        AutofitTextView sectionNameView =(AutofitTextView) findViewById(R.id.sectionNameTextView);
        sectionNameView.setText(sectionName);

        noProductsTextView =  (AutofitTextView) findViewById(R.id.noProductsInSectionTextView);
        noProductsTextView.setVisibility(View.INVISIBLE);

        searchView.setIconifiedByDefault(false);
        searchView.setQuery("", false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
                                              @Override
                                              public boolean onQueryTextChange(String s) { return false;
                                              }

                                              @Override
                                              public boolean onQueryTextSubmit(String query) {
                                                  Intent prodPage = new Intent(getApplicationContext(), SearchActivity.class);

                                                  Bundle extras = new Bundle();
                                                  extras.putString("searchProd",query);
                                                  extras.putString("sectionId",mainSectionId);
                                                  prodPage.putExtras(extras);
                                                  startActivity(prodPage);
                                                  return false;
                                              }});

        // The first page is requested before the secondary sections are read, so both run while
        // the layout is already shown.
        loadProducts(0);

        try{
            // Secondary sections come from the local database; an empty result or any thrown error
            // leaves the strip without an adapter.
            secondarySections = dbHelper.getSecondarySections(mainSectionId);

            if(secondarySections.size() >0 ) {
                SectionListAdapter sectionListAdapter = new SectionListAdapter(this, secondarySections,
                        productsRecycler, progressBar, productsAdapter, favoriteIds, userId, branchId);
                secondarySectionsRecycler.setAdapter(sectionListAdapter);
            }
        }catch(Throwable t){}

        // A new queue is made for each request, and its cache is cleared and caching turned off so
        // the section data always comes from the network.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.getCache().clear();

        SecondarySectionsRequest stringRequest = new SecondarySectionsRequest(this, new SectionProductsResponseListener(this),
                new SectionProductsErrorListener(this));

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
            });

    }

    @Override
    public final void onBackPressed() {

        super.onBackPressed();
    }


    /**
     * limit is sent as the "limit" parameter; 0 means a fresh load that replaces the list, and any
     * other value appends the response as a further page.
     */
    public final void loadProducts(final int limit){

        Log.d("lmnj",""+limit);

        try {
            // On a fresh load the spinner shows and the load-more callback is detached until the
            // response installs a new one; if no adapter exists yet, the swallowed error skips the
            // clear, which leaves cachedProducts as it was.
            if (limit ==0) {
                progressBar.setVisibility(View.VISIBLE);

                this.productsAdapter.loadMoreCallback = null;
                cachedProducts.clear();

            }
        }catch(Throwable t){}

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.getCache().clear();

        // POSTs to the backend's Routing.php, with the form body built by getParams below.
        Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php",
                new SectionScrollPoster() {
                    @Override
                    public void onResponse(Object result) {
                        String response = (String) result;


                        JSONArray products = null, newFavorites;
                        JSONObject productObject = null;
                        JSONObject favoritesObj = null;


                        // A body that is not JSON or lacks the "Products" or "Favorites" array
                        // only hides the spinner; lists, adapter, callback and stored rows stay as
                        // they were.
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            products = responseObject.getJSONArray("Products");
                            newFavorites = responseObject.getJSONArray("Favorites");
                        } catch (JSONException e) {

                            newFavorites = null;
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                            return;
                        }

                        // Stored rows are deleted only once a response parses. A failed fresh
                        // load therefore keeps the old rows for the offline fallback.
                        if(limit == 0)
                            dbHelper.deleteRows("Products", "MainSectionNumber", new String[]{mainSectionId});


                        fetchedProducts.clear();

                        Log.d("newLogM1",""+products.length());
                        Log.d("lkbv",""+newFavorites.length());

                        // The empty message shows only while allProducts is still empty: a first
                        // load with 0 products shows it, a first load with 3 hides it, and an
                        // empty list on a later page still shows it. On a reload allProducts has
                        // not been cleared yet, so old rows keep the message hidden.
                        if(allProducts.size() ==0 && (limit !=0 || products.length() == 0))
                            noProductsTextView.setVisibility(View.VISIBLE);
                        else
                            noProductsTextView.setVisibility(View.INVISIBLE);

                        // All eleven string fields are required; a missing key throws
                        // JSONException, which skips that one product for both the list and the
                        // database.
                        for (int i = 0; i < products.length(); i++) {

                            try {
                                productObject = products.getJSONObject(i);
                            } catch (JSONException e) {
                                productObject = null;
                                e.printStackTrace();
                            }

                            try {

                                Product product;
                                String id = productObject.getString("Id");
                                String name = productObject.getString("Name");
                                String pictureLink = productObject.getString("PictureLink");
                                String orgPriceDollar = productObject.getString("DollarPrice");
                                String priceAfterSale = productObject.getString("PriceAfterSale");
                                String isNew = productObject.getString("IsNew");
                                String isSpecial= productObject.getString("IsSpecial");
                                String purchaseOption= productObject.getString("PurchaseOption");
                                String secondarySectionId= productObject.getString("SecondarySectionNumber");
                                String isDeleted= productObject.getString("IsDeleted");
                                String productDetails= productObject.getString("ProductDetails");

                                    product = new Product(id, name, pictureLink,orgPriceDollar,
                                            priceAfterSale,
                                            isNew, isSpecial, purchaseOption, secondarySectionId,isDeleted,
                                            productDetails);

                                fetchedProducts.add(product);

                                // Rows are tagged with mainSectionId so the error path can load
                                // them back with getProductsByMainSection.
                                dbHelper.insertProduct(id,name,pictureLink,orgPriceDollar,
                                        priceAfterSale, isNew,isSpecial,purchaseOption,secondarySectionId,
                                        isDeleted,productDetails,mainSectionId);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("ProductParse1", "sas");
                            }
                        }

                        // Favourite ids are only appended here, once each, so ids from earlier pages stay in
                        // the list.
                        for (int i = 0; i < newFavorites.length(); i++) {

                            // Reset for each item so a failed read is not paired with the previous
                            // favourite.
                            favoritesObj = null;

                            try {
                                favoritesObj = newFavorites.getJSONObject(i);
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                            try {
                                String favProductId = favoritesObj.getString("ProductId");

                                // The contains check keeps ids unique.
                                if (!favoriteIds.contains(favProductId)) favoriteIds.add(favProductId);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("ProductParse1", "sas");
                            }
                        }

                        // The id list is written, serialised, to the default preferences under
                        // "test", not to the "IxraFen" file.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SectionProducts.this).edit();
                        editor.putString("test", new com.google.gson.Gson().toJson(favoriteIds));
                        editor.apply();

                        cachedProducts.addAll(fetchedProducts);

                        // A fresh load copies the page into the same allProducts list and wraps it
                        // in a new adapter, so later pages can mutate that list directly.
                        if (limit == 0) {

                            allProducts.clear();
                            allProducts.addAll(fetchedProducts);

                            productsAdapter= new FavoritesAdapter(allProducts,progressBar, userId,
                                    favoriteIds,productsRecycler,branchId,SectionProducts.this);

                            productsRecycler.setAdapter(productsAdapter);
                        }
                        else {

                            // Cleared before the list changes so the adapter can ask for the next
                            // page again.
                            productsAdapter.loading = false;

                            // drop the last row before the next page is appended
                            allProducts.remove (allProducts.size() - 1);

                            // Example: with 10 rows and a 5-product page, row 9 is removed and
                            // notified, the list grows to 14, and rows 9 to 13 are notified as
                            // inserted.
                            productsAdapter.notifyItemRemoved(allProducts.size());
                            allProducts.addAll(fetchedProducts);
                            productsAdapter.notifyItemRangeInserted(allProducts.size() - fetchedProducts.size(), fetchedProducts.size());

                        }

                        // A new callback is made after every response, built from this listener
                        // and the limit just served.
                        productsAdapter.loadMoreCallback = new ScrollLoadListener(this, limit);


                        progressBar.setVisibility(View.INVISIBLE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // LENGTH_INDEFINITE keeps the connection message on screen until its close
                        // action or another dismissal.
                        snackbar = Snackbar.make(parentLayout, "يرجى التأكد من الاتصال بالانترنت", BaseTransientBottomBar.LENGTH_INDEFINITE)
                                .setAction("إغلاق", new SnackbarCloseClickListener(SectionProducts.this,1))
                                .setActionTextColor(Color.BLACK);


                        SectionProducts.this.snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary88));
                        snackbar.show();

                        try {
                            // The fallback replaces cachedProducts with the stored rows but leaves
                            // allProducts and productsAdapter untouched. It swaps the recycler to
                            // a separate adapter that is not given favoriteIds.
                            cachedProducts = dbHelper.getProductsByMainSection(mainSectionId);

                            // When no rows are stored, the recycler and spinner are left as they
                            // were.
                            if (cachedProducts.size() > 0) {

                                FavoritesAdapter cachedAdapter = new FavoritesAdapter(cachedProducts,progressBar,userId,
                                        branchId,SectionProducts.this);

                                productsRecycler.setAdapter(cachedAdapter);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }catch(Throwable t){}

                    }
                }) {

            // Builds the five POST fields; limit, userId and branchId go as decimal strings, so a
            // missing id is sent as "-1".
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("page", "SectionProducts");
                params.put("sectionId", mainSectionId);
                params.put("limit", String.valueOf(limit));
                params.put("userId", String.valueOf(userId));
                params.put("branchId", String.valueOf(branchId));

                return params;
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    @Override
    public final void onResume() {

        super.onResume();

        try {
            // Refreshes favourite state when returning to the screen; before any adapter exists
            // the error is swallowed.
            productsAdapter.initFavorites();
        }catch(Throwable t){}
    }

    /**
     * Response listener base that exposes the enclosing activity through its products field to
     * code holding only the listener.
     */
    public abstract class SectionScrollPoster implements com.android.volley.Response.Listener { public final SectionProducts products = SectionProducts.this; }
}

