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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import app.database.DatabaseHelper;
import app.model.Product;

public final class FavoritesFragment extends androidx.fragment.app.m_2 {

    public Context context;

    public View rootView;
    public RecyclerView productsRecyclerView;
    public ArrayList<Product> products = new ArrayList<>();
    public ArrayList<String> productIds = new ArrayList<>();
    public GridLayoutManager layoutManager;
    public int userId,branchId;
    public ProgressBar progressBar;
    public AutofitTextView noProductsTextView;
    public DatabaseHelper favoritesDatabase;
    public BottomNavigationView bottomNavigation;

    public FavoritesFragment(Context context, BottomNavigationView bottomNavigation) {
        this.context = context;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    public final void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);

    }

    @Override
    public final void P() {


        progressBar.setVisibility(View.VISIBLE);

        favoritesDatabase = new DatabaseHelper(context);


        f1.o queue = g1.k_2.a(context);
        ((g1.c_2) queue.e).a();
        FavoriteProductsRequest getList = new FavoriteProductsRequest(this, new ProductsResponseListener(this), new NoInternetErrorListener(this));
        getList.t = false;
        getList.w = new f1.f_2(0);
        queue.a(getList);
        O = true;
    }

    @Override
    public final View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        MainActivity.items.add(3);
        if (MainActivity.items.size() > 4) MainActivity.items.remove(0);
        SharedPreferences prefs = context.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        userId = prefs.getInt("userId", -1);
        branchId = prefs.getInt("branchId",-1);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        productsRecyclerView = (RecyclerView) rootView.findViewById(R.id.productsRecyclerView);


        layoutManager = new GridLayoutManager(n(), 2);
        productsRecyclerView.setLayoutManager(layoutManager);
        productsRecyclerView.setNestedScrollingEnabled(false);
        productsRecyclerView.setAdapter(null);
        noProductsTextView = (AutofitTextView) rootView.findViewById(R.id.noProductsInFavTextView);
        noProductsTextView.setVisibility(View.INVISIBLE);


        return rootView;
    }


}
