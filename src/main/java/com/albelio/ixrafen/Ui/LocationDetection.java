/*
 * Lets the user pick the delivery address for a checkout. onCreate clears the static locations
 * list and queues a ChoseLocationRequest whose listeners receive this activity. onResume then
 * resets the selection held in LocationAdapter's static fields and binds a new LocationAdapter
 * over that list. The complete button forwards locationId, totalPrice and fare to
 * CompletePurchase: a single address is chosen automatically, several need a non-empty
 * selectedLocationId, and none shows a prompt. The add button opens AddLocation and the on-screen
 * back button opens MainActivity, and both finish this screen.
 */
package com.albelio.ixrafen.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import app.products.LocationAdapter;
import app.model.Location;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.Volley;

import app.callbacks.ChoseLocationRequest;
import app.callbacks.LocationErrorListener;
import app.callbacks.LocationResponseListener;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class LocationDetection extends AppCompatActivity {

    public Button completePurchaseButton ;
    public RecyclerView locationsList ;
    public AutofitTextView emptyTextView ;
    public ProgressBar progressBar ;
    public ImageButton backButton ;

    public String totalPrice ;
    public String fare;

    public FloatingActionButton addAddressButton;


    public String phoneNumber ;
    /**
     * Forwarded to AddLocation as extras together with phoneNumber; phoneRequest starts as "".
     */
    public String phoneRequest = "" ;
    public String locationId ;
    public int userId ;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detection);

        // Both extras are passed on unchanged to CompletePurchase or AddLocation.
        totalPrice = getIntent().getStringExtra("totalPrice");
        fare = getIntent().getStringExtra("fare");


        SharedPreferences prefs = getSharedPreferences(
                "IxraFen", MODE_PRIVATE);
        // -1 when no user id was stored.
        userId = prefs.getInt("userId" , -1);

        progressBar = findViewById(R.id.progress_bar);
        locationsList = findViewById(R.id.recyclerView);
        emptyTextView = findViewById(R.id.text);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(LocationDetection.this, LinearLayoutManager.VERTICAL,false);
        locationsList.setLayoutManager(layoutManager);
        locationsList.setNestedScrollingEnabled(false);
        locationsList.setAdapter(null);

        addAddressButton = findViewById(R.id.addNewAddressButton);

        backButton = findViewById(R.id.backButton);
        completePurchaseButton = findViewById(R.id.completePurchaseButton);


        emptyTextView.setVisibility(View.GONE);

        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("locationIdSta" , LocationAdapter.selectedLocationId);
                Intent myIntent = new Intent(LocationDetection.this, AddLocation.class);
                myIntent.putExtra("totalPrice",totalPrice);
                myIntent.putExtra("fare",fare);
                myIntent.putExtra("phoneNumber",phoneNumber);
                myIntent.putExtra("phoneRequest",phoneRequest);
                startActivity(myIntent);
                // Finishing removes this screen from the back stack, so back from AddLocation does
                // not return here.
                finish();
            }
        });



        // The list is static and keeps its contents between instances of this screen, so it is
        // emptied before the new request is queued.
        locations.clear();
        progressBar.setVisibility(View.VISIBLE);
        RequestQueue queue = Volley.newRequestQueue(LocationDetection.this);
        // start from an empty response cache
        queue.getCache().clear();
        ChoseLocationRequest choseLocationRequest = new ChoseLocationRequest(LocationDetection.this,new LocationResponseListener(LocationDetection.this), new LocationErrorListener(LocationDetection.this));
        choseLocationRequest.setShouldCache(false) ;
        choseLocationRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) ;
        queue.add(choseLocationRequest);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the system back key, which keeps the default behaviour, this button
                // always opens MainActivity.
                Intent myIntent = new Intent(LocationDetection.this, MainActivity.class);
                startActivity(myIntent);
                finish();
            }
        });




        completePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With exactly one address, both static fields are set from it, so
                // CompletePurchase shows its details without a tap.
                if (locations.size() == 1){
                    LocationAdapter.selectedLocationId = locations.get(0).getId();
                    LocationAdapter.selectedLocationDetails = locations.get(0).getLocationDetails();
                    Log.d("laskd" , LocationAdapter.selectedLocationId);
                    Intent myIntent = new Intent(LocationDetection.this, CompletePurchase.class);
                    myIntent.putExtra("locationId",LocationAdapter.selectedLocationId);
                    myIntent.putExtra("totalPrice",totalPrice);
                    myIntent.putExtra("fare",fare);
                    startActivity(myIntent);

                }else if(locations.size() != 0){
                    // An empty selectedLocationId means no location has been tapped since the last
                    // onResume.
                    if(!LocationAdapter.selectedLocationId.equals("") ){
                        // This branch does not set selectedLocationDetails, so CompletePurchase
                        // shows whatever value that field holds.
                        Intent myIntent = new Intent(LocationDetection.this, CompletePurchase.class);
                        myIntent.putExtra("locationId",LocationAdapter.selectedLocationId);
                        myIntent.putExtra("totalPrice",totalPrice);
                        myIntent.putExtra("fare",fare);
                        startActivity(myIntent);
                    }else {
                        Toast.makeText(LocationDetection.this,"قم بالنقر على أحد العناوين من فضلك",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // No addresses are loaded, so the same prompt is shown as for a missing
                    // selection.
                    Toast.makeText(LocationDetection.this,"قم بالنقر على أحد العناوين من فضلك",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Static and shared by every instance of this screen; onResume hands this same list to the
     * adapter.
     */
    public static ArrayList<Location> locations = new ArrayList<>();

    @Override
    public final void onResume(){
        // Cleared on every resume, including a return from CompletePurchase, so with several
        // addresses the user must tap one again.
        LocationAdapter.selectedLocationDetails = "";
        LocationAdapter.selectedLocationId = "";
        // If building the adapter throws, the exception is dropped and the list keeps its previous
        // adapter.
        try {
            LocationAdapter locationAdapter = new LocationAdapter(locations,locationsList, progressBar,totalPrice,LocationDetection.this) ;
            locationsList.setAdapter(locationAdapter);
        }
        catch(Throwable tx) {

        }
        // onResume runs after onCreate, so locationsList and progressBar have already been found
        // when the adapter receives them.
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
