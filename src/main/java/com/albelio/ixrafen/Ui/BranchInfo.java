/*
 * Shows one branch's location on a map and three contact buttons that open messaging links.
 * onCreate fills the contact texts from DatabaseHelper and starts two Volley requests whose
 * listeners receive this activity. It also asks for the map asynchronously, and onMapReady then
 * reads the stored coordinates and places a marker. The contact step and the map step share one
 * progress bar, and each hides it only when the local database returns data, so with an empty
 * cache neither step hides it. The click handlers read the phone and URL fields when tapped, not
 * when they are set up.
 */
package com.albelio.ixrafen.Ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.albelio.ixrafen.R;
import com.android.volley.toolbox.Volley;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import app.callbacks.BranchMapResponseListener;
import app.callbacks.BranchInfoConnectionErrorListener;
import app.callbacks.BranchInfoErrorListener;
import app.callbacks.BranchesRequest;
import app.callbacks.ConnectWithUsRequest;
import app.callbacks.BranchConnectResponseListener;

import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Objects;

import me.grantland.widget.AutofitTextView;

public class BranchInfo extends AppCompatActivity implements com.google.android.gms.maps.OnMapReadyCallback {
    public GoogleMap map;
    public int branchId;
    public String branchLocation;

    public DatabaseHelper dbHelper;

    public ArrayList<String> coordinates = new ArrayList<>();
    public ArrayList<String> branchConnects = new ArrayList<>();
    public ProgressBar progressBar;
    public AutofitTextView whatsappText, telegramText, facebookText;
    public Button whatsappButton, telegramButton, facebookButton;

    public ImageButton backButton;
    public AutofitTextView locationText;

    /**
     * Coordinate strings and contact targets. The handlers below read whatsappPhone, telegramUrl
     * and facebookUrl at tap time, so a value assigned after onCreate is still used.
     */
    public String branchLatitude;
    public String branchLongitude;
    public String whatsappPhone;
    public String telegramUrl;
    public String facebookUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_info);

        progressBar = findViewById(R.id.progress_bar);
        whatsappText = findViewById(R.id.whatsappTextView);
        telegramText = findViewById(R.id.telegramTextView);
        facebookText = findViewById(R.id.facebookTextView);
        whatsappButton = findViewById(R.id.whatsappButton);
        telegramButton = findViewById(R.id.telegramButton);
        facebookButton = findViewById(R.id.facebookButton);
        backButton = findViewById(R.id.backButton);
        locationText = findViewById(R.id.locationString);

        SharedPreferences sharedPreferencesOthers = getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        // -1 is the fallback when no region has been saved yet.
        branchId = sharedPreferencesOthers.getInt("branchId", -1);

        dbHelper = new DatabaseHelper(this);

        // Request the map asynchronously; this activity receives it in onMapReady()
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Fails at once with a NullPointerException if the layout has no fragment with id map,
        // rather than later inside getMapAsync.
        Objects.requireNonNull(mapFragment);
        mapFragment.getMapAsync(this);

        progressBar.setVisibility(View.VISIBLE);
        RequestQueue queue;
        queue = Volley.newRequestQueue(this);
        // Clearing the queue's cache, together with setShouldCache(false) below, means a visit
        // never reuses an earlier response.
        queue.getCache().clear();

        Request branchesRequest;
        branchesRequest = new BranchesRequest(this,new BranchMapResponseListener(this),new BranchInfoConnectionErrorListener(this));
        branchesRequest.setShouldCache(false);
        // Keeps Volley's default retry count and backoff multiplier but sets the initial timeout
        // to 0 ms.
        branchesRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(branchesRequest);


        progressBar.setVisibility(View.VISIBLE);
        try {
            // Shows the contact texts stored locally before any network reply arrives. The try
            // covers both the database read and the list indexing.
            branchConnects = dbHelper.getBranchConnects();
            // The list order is fixed: index 0 is facebook, 1 is telegram and 2 is whatsapp. A
            // non-empty list with fewer than 3 entries throws, and the catch below logs it.
            if (branchConnects.size() > 0) {
                facebookText.setText(branchConnects.get(1));
                telegramText.setText(branchConnects.get(0));
                whatsappText.setText(branchConnects.get(2));
                progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
            Log.d("samnb1", e.toString());
        }

        // All three contact buttons start disabled, so taps do nothing until something enables
        // them.
        facebookButton.setEnabled(false);
        telegramButton.setEnabled(false);
        whatsappButton.setEnabled(false);

        RequestQueue connectQueue;
        // A second, separate queue for the contact request, cleared and configured the same way as
        // the branch request.
        connectQueue = Volley.newRequestQueue(this);
        connectQueue.getCache().clear();

        Request connectRequest;
        connectRequest = new ConnectWithUsRequest(this,new BranchConnectResponseListener(this),new BranchInfoErrorListener(this));
        connectRequest.setShouldCache(false);
        connectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        connectQueue.add(connectRequest);


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String phone_number = whatsappPhone;
                // Any exception other than a missing app is swallowed, including one thrown by the
                // fallback startActivity, so a tap cannot crash the screen.
                try {
                    // The phone number is put into the phone query parameter as is. "123" gives
                    // phone=123, and a null field gives phone=null.
                    Uri uri = Uri.parse("https://api.whatsapp.com/send?phone="+phone_number);
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // First targets the app with this package. If that app is not installed,
                    // startActivity throws ActivityNotFoundException and the catch opens the same
                    // URI with any app that handles it.
                    sendIntent.setPackage("com.whatsapp");
                    try {
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }catch (Throwable e){
                }
            }
        });

        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String url = facebookUrl;
                try {
                    // Same two-step launch as the first button: the package-specific intent first,
                    // then a generic ACTION_VIEW if that app is missing, with every other
                    // exception swallowed.
                    Uri uri = Uri.parse(url);
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    sendIntent.setPackage("com.facebook.orca");
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }catch( Throwable e){
                }

            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String url = telegramUrl;
                try {
                    // Same pattern again, with a different target package for the first attempt.
                    Uri uri = Uri.parse(url);
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    sendIntent.setPackage("org.telegram.messenger");
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }catch( Throwable e){
                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               // Goes through onBackPressed, which here only defers to the default behaviour.
               onBackPressed();
            }
        });
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Kept in a field so other code can add markers or move the camera later.
        map = googleMap;
        try {
            coordinates = dbHelper.getBranchMaps();
            // Index 0 is longitude and index 1 is latitude, both stored as decimal strings. A
            // short list or an unparsable number is caught and logged, leaving the map unmarked
            // and the spinner visible.
            if (coordinates.size() > 0) {
                // Example: a stored list of "20.25" then "10.5" gives LatLng(10.5, 20.25),
                // latitude first.
                LatLng latLng = new LatLng(Double.parseDouble(coordinates.get(1)), Double.parseDouble(coordinates.get(0)));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.title("Sunny Nursery");
                map.addMarker(markerOptions);
                // Centres the camera on the branch at zoom 15 in a single step, without animation.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
                Log.d("samnb", "as");
                // The spinner is hidden only after a marker has been placed.
                progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
            Log.d("samnb1", e.toString());
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
