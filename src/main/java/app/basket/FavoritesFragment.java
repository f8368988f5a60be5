/*
 * Shows the user's favorite products in a two-column grid and fetches them again from the backend
 * each time the screen resumes. onCreateView inflates the layout, reads userId and branchId from
 * the IxraFen preferences and leaves the list without an adapter. onResume, which the fragment
 * lifecycle runs afterwards, shows the progress bar, opens the local database and sends
 * FavoriteProductsRequest. ProductsResponseListener then fills products and productIds, rewrites
 * the local favorites table and installs the adapter; NoInternetErrorListener only shows a toast.
 */
package app.basket;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import app.database.DatabaseHelper;
import app.model.Product;

public final class FavoritesFragment extends androidx.fragment.app.Fragment {

    /**
     * Set by the constructor or taken from the activity in onCreateView; the request listeners use
     * it for toasts and preferences.
     */
    public Context context;

    public View rootView;
    public RecyclerView productsRecyclerView;
    public ArrayList<Product> products = new ArrayList<>();
    public ArrayList<String> productIds = new ArrayList<>();
    public GridLayoutManager layoutManager;
    /**
     * Both are -1 when missing from preferences. They are read in onCreateView and sent by the
     * request.
     */
    public int userId,branchId;
    public ProgressBar progressBar;
    public AutofitTextView noProductsTextView;
    public DatabaseHelper favoritesDatabase;
    public BottomNavigationView bottomNavigation;

    public FavoritesFragment() {
    }

    public FavoritesFragment(Context context, BottomNavigationView bottomNavigation) {
        this.context = context;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void onResume() {


        progressBar.setVisibility(View.VISIBLE);

        // Created before the request is queued, because the response listener clears and refills a
        // table through it.
        favoritesDatabase = new DatabaseHelper(context);


        RequestQueue queue = Volley.newRequestQueue(context);
        // The cache is cleared and caching is turned off, so every resume gets the current server
        // list.
        queue.getCache().clear();
        FavoriteProductsRequest favoritesRequest = new FavoriteProductsRequest(this, new ProductsResponseListener(this), new NoInternetErrorListener(this));
        favoritesRequest.setShouldCache(false);
        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        favoritesRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(favoritesRequest);
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        if (context == null) context = getActivity(); // re-created by the system without arguments
        // Records this screen as 3 in MainActivity.items and drops the entry at index 0 once there
        // are more than four, e.g. [1,2,4,1] plus 3 becomes [2,4,1,3].
        MainActivity.items.add(3);
        if (MainActivity.items.size() > 4) MainActivity.items.remove(0);
        SharedPreferences prefs = context.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        userId = prefs.getInt("userId", -1);
        branchId = prefs.getInt("branchId",-1);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        productsRecyclerView = (RecyclerView) rootView.findViewById(R.id.productsRecyclerView);


        layoutManager = new GridLayoutManager(getContext(), 2);
        productsRecyclerView.setLayoutManager(layoutManager);
        productsRecyclerView.setNestedScrollingEnabled(false);
        productsRecyclerView.setAdapter(null);
        noProductsTextView = (AutofitTextView) rootView.findViewById(R.id.noProductsInFavTextView);
        noProductsTextView.setVisibility(View.INVISIBLE);


        return rootView;
    }


}
