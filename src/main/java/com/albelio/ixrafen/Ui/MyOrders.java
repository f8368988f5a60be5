/*
 * Lists the signed-in user's orders. onCreate reads the user and branch ids from the "IxraFen"
 * preferences and attaches the still-unassigned ordersAdapter to the list. It then queues an
 * OrdersByUserRequest through a new uncached Volley queue, handing this activity to
 * MyOrdersResponseListener and ErrorListener. The on-screen back button always returns to the
 * previous screen, while the system back key opens MainActivity instead when the screen was
 * started with fromNotification set.
 */
package com.albelio.ixrafen.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Order;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import app.products.OrderAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.Volley;

import app.callbacks.MyOrdersResponseListener;
import app.callbacks.OrdersByUserRequest;

import common.ErrorListener;

import app.database.DatabaseHelper;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class MyOrders extends AppCompatActivity {


    public RecyclerView ordersList ;
    public OrderAdapter ordersAdapter ;
    public AutofitTextView totalOrdersNumberView ;
    public AutofitTextView noOrdersTextView ;
    public ProgressBar progressBar ;
    public ImageButton backButton ;

    public int userId ;
    public int branchId ;
    /**
     * Read from the "fromNotification" extra; false when the extra is absent.
     */
    public boolean fromNotification ;
    public static final int DEFAULT_INT = 0;
    public DatabaseHelper dbHelper ;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);


        SharedPreferences prefs = getSharedPreferences(
                "IxraFen", MODE_PRIVATE);
        // Both ids fall back to -1 when the preference was never stored.
        userId = prefs.getInt("userId", -1);
        branchId = prefs.getInt("branchId", -1);

        fromNotification = getIntent().getBooleanExtra("fromNotification" , false) ;


        dbHelper = new DatabaseHelper(MyOrders.this);

        progressBar = findViewById(R.id.progress_bar);
        totalOrdersNumberView = findViewById(R.id.totalOrdersNumberTextView);
        ordersList = findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MyOrders.this, LinearLayoutManager.VERTICAL,false);
        ordersList.setLayoutManager(layoutManager);
        ordersList.setNestedScrollingEnabled(false);
        // ordersAdapter has not been assigned yet, so the list starts with no adapter.
        ordersList.setAdapter(ordersAdapter);

        noOrdersTextView = findViewById(R.id.noOrdersTextView);

        backButton = findViewById(R.id.backButton);
        // The empty-orders message starts hidden while the progress bar is shown.
        noOrdersTextView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        RequestQueue queue = Volley.newRequestQueue(MyOrders.this);
        // start from an empty response cache
        queue.getCache().clear();
        OrdersByUserRequest ordersByUserRequest = new OrdersByUserRequest(MyOrders.this,new MyOrdersResponseListener(MyOrders.this), new ErrorListener(MyOrders.this ,6));
        ordersByUserRequest.setShouldCache(false) ;
        ordersByUserRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) ;
        queue.add(ordersByUserRequest);




        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goes straight back, without the notification check of onBackPressed
                MyOrders.super.onBackPressed();
            }
        });
    }

    public ArrayList<Order> orders = new ArrayList<>();
    public String orderCount ;

    @Override
    public final void onBackPressed() {


        // When opened from a notification, MainActivity is started and this screen finishes
        // instead of taking the default back path.
        if (fromNotification){
            Intent myIntent = new Intent(MyOrders.this, MainActivity.class);
            startActivity(myIntent);
            finish();
        }else {
            // Otherwise the default back behaviour applies.
            super.onBackPressed();
        }
    }
}
