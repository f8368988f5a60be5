/*
 * Shows the checkout screen and sends the order. onCreate reads the user and branch from the
 * "IxraFen" preferences and shows the location details left in LocationAdapter's static field,
 * along with the total and fare passed as intent extras. When the local basket table holds product
 * ids, it also queues a SelectProductsRequest whose listeners receive this activity. The buy
 * button disables itself and rebuilds comma-joined id, name, price and quantity strings from the
 * basket table and BasketFragment.cartProducts into public fields. It then queues an
 * OrderInsertRequest with the location id that LocationDetection put in the intent, and each
 * request goes through a new Volley queue with caching off.
 */
package com.albelio.ixrafen.Ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import app.database.BasketDatabaseHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.albelio.ixrafen.R;

import app.products.LocationAdapter;
import app.basket.BasketFragment;
import app.callbacks.OrderInsertRequest;
import app.callbacks.PurchaseConnectionErrorListener;
import app.callbacks.PurchaseNetworkErrorListener;
import app.callbacks.PurchaseResponseListener;
import app.callbacks.ProductsResponseListener;
import app.callbacks.SelectProductsRequest;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class CompletePurchase extends AppCompatActivity {

    public AutofitTextView locationView ;
    public TextInputEditText orderNotesEditText ;
    public AutofitTextView totalPriceView ;
    public Button buyButton ;
    public RecyclerView itemsList ;
    public AutofitTextView fareView ;
    public ProgressBar progressBar ;
    public ImageButton backButton ;


    /**
     * Display strings from the intent extras: totalPrice keeps its currency sign, and fare gets
     * one prefixed when shown.
     */
    public String totalPrice ;
    public String fare ;
    public String orderNotes ;




    /**
     * Comma-joined strings rebuilt from "" on every buy tap, one entry per basket item in
     * BasketFragment.cartProducts order.
     */
    public String priceList ;
    public String quantityList ;
    public String productNameList ;
    public String productPriceList ;

    /**
     * totalPrice without the currency sign and with a decimal point, for example "₺12,50" becomes
     * "12.50".
     */
    public String totalPriceNumber ;




    public int userId ;
    public int branchId ;
    public String userFullName ;
    public static final int DEFAULT_INT = 0;
    public static final double DEFAULT_DOUBLE = 0;
    public static int counter;
    /**
     * Starts as "" because the loops append to it.
     */
    public String joinedProductIds ="" ;
    public ArrayList<String> productIds = new ArrayList<>() ;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_purchase);


        SharedPreferences prefs = getSharedPreferences(
                "IxraFen", MODE_PRIVATE);
        // Both ids fall back to -1, and the full name to "", when the preference was never stored.
        branchId = prefs.getInt("branchId", -1);
        userId = prefs.getInt("userId", -1);
        userFullName = prefs.getString("userNameF", "");
        String userName = prefs.getString("userName", "");











        orderNotesEditText = findViewById(R.id.orderNotesEditText);
        locationView = findViewById(R.id.locationString);
        totalPriceView = findViewById(R.id.allPriceTextView);
        itemsList = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progress_bar);
        buyButton = findViewById(R.id.buttonBuy);
        fareView = findViewById(R.id.fareTextView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CompletePurchase.this,
                LinearLayoutManager.VERTICAL,false);
        itemsList.setLayoutManager(layoutManager);
        itemsList.setNestedScrollingEnabled(false);
        itemsList.setAdapter(null);

        backButton = findViewById(R.id.backButton);


        // Reset after reading, so the details are shown once and are not carried to a later
        // checkout.
        locationView.setText(LocationAdapter.selectedLocationDetails);
        LocationAdapter.selectedLocationDetails = "" ;

       //get intents
        totalPrice = getIntent().getStringExtra("totalPrice");
        fare = getIntent().getStringExtra("fare");


        totalPriceView.setText(totalPrice);
        fareView.setText("₺ " + fare);

        totalPriceNumber = totalPrice ;
        // The sign is removed first, then the decimal comma is swapped; a value already using a
        // point passes through unchanged.
        totalPriceNumber = totalPriceNumber.replace("₺","");
        totalPriceNumber = totalPriceNumber.replace("," , ".");
        // Stays visible while the product request runs; this class hides it itself only when the
        // basket is empty.
        progressBar.setVisibility(View.VISIBLE);


        BasketDatabaseHelper basketHelper = new BasketDatabaseHelper(CompletePurchase.this);

        ArrayList<Integer> basketProductIds ;
        basketProductIds = basketHelper.getProductIds() ;
        // Ids 3, 7, 9 give "3,7,9", because the comma is skipped after the last index.
        if(basketProductIds.size() > 0){

            for (int i = 0 ; i<basketProductIds.size() ; i++){
                joinedProductIds = joinedProductIds + basketProductIds.get(i).toString() ;
                if(i < basketProductIds.size()-1){
                    joinedProductIds = joinedProductIds + "," ;
                }
            }
            RequestQueue queue = Volley.newRequestQueue(CompletePurchase.this);
            // start from an empty response cache
            queue.getCache().clear();
            SelectProductsRequest selectProductsRequest = new SelectProductsRequest(CompletePurchase.this,new ProductsResponseListener(CompletePurchase.this), new PurchaseConnectionErrorListener(CompletePurchase.this));
            selectProductsRequest.setShouldCache(false) ;
            // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier;
            // every request queued in these screens uses this same policy.
            selectProductsRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) ;
            queue.add(selectProductsRequest);

        }else {
            progressBar.setVisibility(View.INVISIBLE);

        }





        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled first, so repeated taps cannot queue the order more than once. Nothing
                // in this handler enables it again, except for an empty basket.
                buyButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);


                // locationId is the extra LocationDetection puts when it starts this screen.
                Bundle extras = getIntent().getExtras(); String locationId ;
                locationId = extras.getString("locationId");




                BasketDatabaseHelper dbHelper = new BasketDatabaseHelper(CompletePurchase.this);
                ArrayList<Integer> basketProductIds = dbHelper.getProductIds() ;

                // Reads the ProductQuantity of every BasketTable row, in the order the query
                // returns them.
                Cursor myProducts = dbHelper.getDatabase().rawQuery("SELECT * from BasketTable ", null);
                // Cleared first so the list holds exactly one value per row of this query.
                dbHelper.productQuantity.clear();
                if (myProducts.moveToFirst()) {
                    do {
                        dbHelper.productQuantity.add(myProducts.getDouble(myProducts.getColumnIndex("ProductQuantity"))
                        );
                    } while (myProducts.moveToNext());
                }
                myProducts.close();
                ArrayList<Double> productQuantity = dbHelper.productQuantity ;
                String productIdList = "" ;




                priceList = "";
                quantityList = "";
                productNameList = "" ;
                productPriceList = "" ;

                // Notes are sent as typed, or as "" when the field is empty.
                orderNotes = orderNotesEditText.getText().toString() ;
                if (TextUtils.isEmpty(orderNotesEditText.getText().toString())) {
                    orderNotes = "" ;
                }


                // With an empty basket nothing is sent, and the button and progress bar are
                // restored.
                if (basketProductIds.size() > 0) {

                    // Rebuilt from "" because onCreate already filled joinedProductIds once.
                    joinedProductIds = "";
                    for (int i = 0; i < basketProductIds.size(); i++) {
                        joinedProductIds = joinedProductIds + basketProductIds.get(i).toString();
                        if (i < basketProductIds.size() - 1) {
                            joinedProductIds = joinedProductIds + ",";
                        }
                        // Every list is built from the i-th entry of BasketFragment.cartProducts,
                        // so cartProducts must hold at least as many items as basketProductIds. Names
                        // are quoted, for example 'Milk','Bread'.
                        productNameList =productNameList + "'" + BasketFragment.cartProducts.get(i).getProductName() + "'" ;
                        productPriceList =  productPriceList + BasketFragment.cartProducts.get(i).getProductPrice() ;

                        // These ids come from cartProducts, not from the basket table, and they
                        // replace joinedProductIds after the loop.
                        productIdList = productIdList + BasketFragment.cartProducts.get(i).getProductId() ;

                        // falls back to the first quantity when no id matches
                        int quantityIndex = 0 ;
                        // Ids are compared as strings. The index found in basketProductIds is used in
                        // productQuantity, so both lists must come from the table in the same row
                        // order.
                        for (int x = 0 ;x<basketProductIds.size() ; x++){
                            if (basketProductIds.get(x).toString().equals(BasketFragment.cartProducts.get(i).getProductId())) {
                                quantityIndex = x ;
                                break; } }
                        // Example: basketProductIds [3, 7] with quantities [2.0, 1.0] and a cart
                        // item whose id is "7" gives index 1, so 1.0 is appended.
                        quantityList = quantityList + productQuantity.get(quantityIndex) ;

                        // Line total: the item's quantity times its unit price.
                        priceList =priceList+ ( BasketFragment.cartProducts.get(i).getProdQty() * BasketFragment.cartProducts.get(i).getProductPrice()) ;
                        // Separators are added to all five lists together, so each ends up with
                        // the same number of entries.
                        if (i < basketProductIds.size() - 1) {
                            priceList =priceList+ ",";
                            productIdList = productIdList + "," ;
                            quantityList = quantityList + ",";
                            productNameList =productNameList +  "," ;
                            productPriceList =  productPriceList + ","  ;
                        }
                    }
                    // The id list that is kept follows cartProducts order, not basket table order.
                    joinedProductIds = productIdList;

                    Log.d("myValuez", joinedProductIds) ;
                    // totalPriceNumber must parse as a decimal at this point.
                    Double d = Double.parseDouble(totalPriceNumber) ;
                    RequestQueue queue = Volley.newRequestQueue(CompletePurchase.this);
                    queue.getCache().clear();
                    // The request receives this activity and the location id; the lists built
                    // above stay in this activity's public fields.
                    OrderInsertRequest insertOrderRequest = new OrderInsertRequest(CompletePurchase.this, new PurchaseResponseListener(CompletePurchase.this), new PurchaseNetworkErrorListener(CompletePurchase.this),
                            locationId);
                    insertOrderRequest.setShouldCache(false) ;
                    insertOrderRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) ;
                    queue.add(insertOrderRequest);

                } else {
                    buyButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                }



            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key.
                onBackPressed();
            }
        });

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }
}
