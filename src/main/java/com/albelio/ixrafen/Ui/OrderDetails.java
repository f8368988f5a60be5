/*
 * Shows the items of one order. onCreate reads orderId from the intent extras and loads that
 * order's rows from the local OrderDetails table into CartItem objects. When there are any, it
 * binds a SelectOrderAdapter and shows a total and the order id. It then queues an
 * OrderDetailsRequest through a new uncached Volley queue, handing this activity to its listeners,
 * and the back button uses the default back behaviour.
 */
package com.albelio.ixrafen.Ui;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.R;

import app.products.SelectOrderAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.Volley;

import app.callbacks.OrderDetailsRequest;
import app.callbacks.OrderDetailsResponseListener;
import app.callbacks.OrderDetailsInternetErrorListener;

import app.database.DatabaseHelper;
import app.model.CartItem;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class OrderDetails extends AppCompatActivity {

    public RecyclerView itemsList ;
    public SelectOrderAdapter itemsAdapter ;
    public AutofitTextView totalPriceView ;
    public AutofitTextView totalOrdersView ;
    public AutofitTextView fareView ;
    public ProgressBar progressBar ;
    public ImageButton backButton ;

    /**
     * Starts as "" and is replaced by the "orderId" extra in onCreate.
     */
    public String orderId = "" ;
    public String orderFare ;
    public String orderTotal ;
    public DatabaseHelper dbHelper ;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);





        //Intents

        Bundle extras = getIntent().getExtras();
        // This value filters both local queries below.
        orderId = extras.getString("orderId");

        dbHelper = new DatabaseHelper(OrderDetails.this);



        Log.d("myOrderId" , orderId) ;


        progressBar = findViewById(R.id.progress_bar);
        totalPriceView = findViewById(R.id.totalPriceTextView);
        itemsList = findViewById(R.id.recyclerView);

        totalOrdersView = findViewById(R.id.totalOrdersNumberTextView);
        fareView = findViewById(R.id.fareTextView);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(OrderDetails.this, LinearLayoutManager.VERTICAL, false);
        itemsList.setLayoutManager(layoutManager);
        itemsList.setNestedScrollingEnabled(false);
        // itemsAdapter is still null here; it is set below only when saved rows exist.
        itemsList.setAdapter(itemsAdapter);

        backButton = findViewById(R.id.backButton);

        orderItems.clear();
        progressBar.setVisibility(View.VISIBLE);

        // items of this order saved earlier in the local database
        ArrayList<CartItem> savedItems = new ArrayList<>();
        // orderId is bound as a query argument, so its text never becomes part of the SQL.
        Cursor cursor = dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM OrderDetails WHERE OrderId = ?", new String[]{orderId});
        if (cursor != null && cursor.moveToFirst()) {
            savedItems.clear();
            do {
                String id = cursor.getString(cursor.getColumnIndex("Id"));
                String allPrice = cursor.getString(cursor.getColumnIndex("AllPrice"));
                String onePrice = cursor.getString(cursor.getColumnIndex("OnePrice"));
                String quantity = cursor.getString(cursor.getColumnIndex("Quantity"));
                String name = cursor.getString(cursor.getColumnIndex("Name"));
                String pictureLink = cursor.getString(cursor.getColumnIndex("PictureLink"));
                // All six columns are read as strings and passed in this order.
                savedItems.add(new CartItem(id, allPrice, onePrice, quantity, name, pictureLink));
            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        // The field now refers to the rows read, which may be none.
        orderItems = savedItems ;


        // With no saved rows there is no adapter and no total, and the progress bar stays visible
        // while the request runs.
        if(orderItems.size() > 0){
            itemsAdapter = new SelectOrderAdapter(orderItems);
            itemsList.setAdapter(itemsAdapter);
            // the total shown is the AllPrice of the last stored row
            Cursor totalCursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM OrderDetails WHERE OrderId = ?", new String[]{orderId});
            String totalPrice;
            // Each row overwrites totalPrice, so only the final row's value remains. This query
            // reads only this order's rows, each holding the order's total.
            if (totalCursor != null && totalCursor.moveToFirst()) {
                do {
                    totalPrice = totalCursor.getString(totalCursor.getColumnIndex("AllPrice"));
                } while (totalCursor.moveToNext());
                totalCursor.close();
            } else {
                totalPrice = "";
            }
            // Example: two rows with AllPrice "30" and "30" show "30"; a query with no matching
            // rows would show "".
            totalPriceView.setText(totalPrice);
            // The order id is shown in totalOrdersView.
            totalOrdersView.setText(orderId);
            progressBar.setVisibility(View.INVISIBLE);
            Log.d("asdasxzc" , "llas");

        }

        RequestQueue queue = Volley.newRequestQueue(OrderDetails.this);
        // start from an empty response cache
        queue.getCache().clear();
        OrderDetailsRequest orderDetailsRequest = new OrderDetailsRequest(OrderDetails.this,new OrderDetailsResponseListener(OrderDetails.this), new OrderDetailsInternetErrorListener(OrderDetails.this));
        orderDetailsRequest.setShouldCache(false) ;
        orderDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) ;
        queue.add(orderDetailsRequest);





        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key.
                onBackPressed();
            }
        });
    }

    public ArrayList<CartItem> orderItems = new ArrayList<>();



    @Override
    public final void onBackPressed() {
       super.onBackPressed();
    }
}
