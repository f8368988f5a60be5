/*
 * Lets the user place a marker on a Google map, seeded from the device position, and post that
 * point to a server script along with an address description and a phone number. The shared marker
 * can be moved in three ways: a LocationManager listener registered for the GPS and network
 * providers, one-shot reads in updateLocation from the fused client or the last GPS fix, and the
 * user's taps or drags, which stop the listener. mapacti swaps the form for the map, and its save
 * button copies the marker into latitude/longitude and the two coordinate text fields. SaveLocInfo
 * then validates the form before saveLocationMySql sends it. Marker-dependent steps only work once
 * onMapReady has run, so most of them sit in catch-all try blocks. Leaving the form, by a back
 * action or a successful save, opens LocationDetection with totalPrice and fare.
 */
package com.albelio.ixrafen.Ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.albelio.ixrafen.R;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class AddLocation extends AppCompatActivity implements GoogleMap.OnMapClickListener, OnMapReadyCallback {

    /**
     * Holds the last known position as decimal text, which is parsed back with Double.valueOf
     * whenever the marker or camera moves; until a fix arrives, updateLocation centres on these
     * defaults, (20.0, 70.0).
     */
    public String latitudeString="20",longitudeString="70";

    /**
     * These are set only by the save button from the marker. The marker created in onMapReady therefore
     * starts at (0.0, 0.0) unless a save ran earlier.
     */
    public double latitude;
    public double longitude;

    /**
     * Created in onMapReady and null before it; every location source moves this one marker, and
     * its position is what the map's save button reads.
     */
    public Marker marker;

    /**
     * Assigned in onMapReady, after that method's own updateLocation call has already run.
     */
    public GoogleMap googleMap;

    public MapView mapView;

    public LocationManager locationManager;
    /**
     * Built once by initLocationListener and registered for both the GPS and network providers;
     * the same object is passed to removeUpdates on map taps, marker drags and onDestroy.
     */
    public android.location.LocationListener locationListener;

    public ProgressBar progressBar;

    public Button currentLocationButton;

    public EditText latitudeText,longitudeText;

    /**
     * Reset to true at the start of each SaveLocInfo call; any empty required field clears it.
     */
    public boolean valid= true;


    public LinearLayout linearLayout;

    /**
     * latitudeInput and longitudeInput are fields rather than locals because the request's
     * parameter map getParams() reads them when the body is built.
     */
    public String latitudeInput,longitudeInput ,totalPrice,fare;

    public TextInputEditText phoneNumberEditText,addressTypeEditText,addressDetailsEditText;

    public TextInputLayout phoneInputLayout;

    public RequestQueue queue;

    /**
     * gpsEnabled is refreshed by initLocationListener and the provider callbacks, networkEnabled
     * only by updateLocation; together they pick the branch updateLocation takes.
     */
    public boolean gpsEnabled = false ;
    public boolean networkEnabled = false ;

    public FusedLocationProviderClient fusedClient;

    public Button saveButton;

    /**
     * A phoneRequest of "0" hides the phone field and "1" makes it required; for any value other
     * than "0", phoneNumber prefills the field.
     */
    public String phoneRequest,phoneNumber;

    /**
     * Re-centres the marker and camera: it first jumps to the stored strings, then picks a source
     * from the provider flags. With GPS and network both on it asks the fused client for its last
     * location; with GPS on but network off it reads LocationManager's last GPS fix and shows a
     * toast; with GPS off it only shows a toast. For example, gpsEnabled true and networkEnabled
     * false take the last-fix branch.
     */
    @SuppressLint("MissingPermission")
    public final void updateLocation() {
        try {

        // A grant of either permission is enough. Otherwise the whole method returns here,
        // before the progress bar is shown.
        if (!((androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))) {
            return;
        }
        // In the call from onMapReady, googleMap is still null here, so this throws and the catch
        // skips enabling the my-location layer; onMapReady enables it itself afterwards.
        Objects.requireNonNull(this.googleMap);
        this.googleMap.setMyLocationEnabled(true);

    } catch (Throwable th) {
    }
        try {
            // Shows the spinner before any lookup; the successful paths hide it again, while a
            // null fused result or a failed GPS read leaves it visible.
            progressBar=(ProgressBar) findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);

            // Jumps to the stored coordinates first, e.g. the defaults (20.0, 70.0) at zoom 16
            // before any fix; while marker is still null, as in the onMapReady call, this throws
            // and the catch moves on.
            marker.setPosition(new LatLng(Double.valueOf(latitudeString), Double.valueOf(longitudeString)));

            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitudeString), Double.valueOf(longitudeString)), 16));

        }catch (Exception e){

        }

        try {
            // Refreshed on every call, unlike gpsEnabled; if the query throws, the previous value
            // stays.
            networkEnabled = this.locationManager.isProviderEnabled("network");
        }catch (Exception e){

        }

        if (gpsEnabled&&(networkEnabled)){


            if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {

                Log.d("samah","samah");

                progressBar.setVisibility(View.INVISIBLE);

                // to get the location change
                OnSuccessListener locationCallback = new OnSuccessListener() {
                    @Override
                    public final void onSuccess(Object result) {
                        Location lastLocation = (Location) result;
                        if (lastLocation != null) {
                            try {
                                AddLocation.this.latitudeString = String.valueOf(lastLocation.getLatitude());
                                AddLocation.this.longitudeString = String.valueOf(lastLocation.getLongitude());

                                AddLocation.this.marker.setPosition(new LatLng(Double.valueOf(AddLocation.this.latitudeString), Double.valueOf(AddLocation.this.longitudeString)));
                                AddLocation.this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(AddLocation.this.latitudeString), Double.valueOf(AddLocation.this.longitudeString)), 16));
                            } catch (Throwable th2) {
                            }
                        }
                    }
                };
                fusedClient.getLastLocation().addOnSuccessListener(this, locationCallback);

                return;
            }
            // to get the lat & long
            OnSuccessListener fixCallback = new OnSuccessListener() {
                @Override
                public final void onSuccess(Object result) {
                    // A null result means the fused client has no cached fix, so nothing moves and
                    // the spinner stays on.
                    Location location = (Location) result;
                    if (location != null) {
                        try {
                            AddLocation.this.latitudeString = String.valueOf(location.getLatitude());
                            AddLocation.this.longitudeString = String.valueOf(location.getLongitude());

                            // maps
                            AddLocation.this.marker.setPosition(new LatLng(Double.valueOf(AddLocation.this.latitudeString), Double.valueOf(AddLocation.this.longitudeString)));
                            AddLocation.this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(AddLocation.this.latitudeString), Double.valueOf(AddLocation.this.longitudeString)), 16));

                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Throwable th) {
                            // Any failure while moving the marker starts the whole lookup again
                            // from the top.
                            updateLocation();
                        }
                    }
                }
            };
            // The listener is bound to this activity, so the Tasks API drops it when the activity
            // stops.
            fusedClient.getLastLocation().addOnSuccessListener(this, fixCallback);

            Log.d("NOTs","NOTs");

        }else if(!gpsEnabled){

            Toast.makeText(AddLocation.this,"يجب تفعيل تحديد الموقع على الجهاز",Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);

        }else if(!networkEnabled){

            try {
                //get last known location
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                latitudeString=String.valueOf(location.getLatitude());
                longitudeString=String.valueOf(location.getLongitude());

                marker.setPosition(new LatLng(Double.valueOf(latitudeString), Double.valueOf(longitudeString)));

                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitudeString), Double.valueOf(longitudeString)), 16));

               progressBar.setVisibility(View.INVISIBLE);

                Toast.makeText(AddLocation.this,"للحصول على دقة أعلى بتحديد الموقع يرجى تفعيل خيار دقة عالية",Toast.LENGTH_LONG).show();
            }catch (Throwable th){
                Log.e("error", th.getMessage());
            }


        }

    }

    /**
     * Reads the extras, wires the views, starts location updates according to the Android version
     * and the permissions held, then creates the map view and asks for the map asynchronously.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show Layout
        setContentView(R.layout.activity_add_location);

        fusedClient = LocationServices.getFusedLocationProviderClient(this);

        // totalPrice and fare are only carried through, and handed back to LocationDetection on
        // back and success navigation.
        totalPrice=getIntent().getStringExtra("totalPrice");
        fare=getIntent().getStringExtra("fare");

        phoneNumber = getIntent().getStringExtra("phoneNumber");
        phoneRequest = getIntent().getStringExtra("phoneRequest");

        mapView=findViewById(R.id.mapView2);
        linearLayout=findViewById(R.id.Lin1);
        currentLocationButton=findViewById(R.id.currentLocation);
        addressTypeEditText=findViewById(R.id.addressTypeEditText);
        addressDetailsEditText=findViewById(R.id.addressDetailsEditText);
        phoneNumberEditText=findViewById(R.id.phoneNumberEditText);
        phoneInputLayout=findViewById(R.id.textPhoneInputLayout);


        // Requires the phoneRequest extra, since trim() is called on it directly; "0" hides the
        // phone field, and any other value shows it prefilled with phoneNumber.
        if(phoneRequest.trim().equals("0")){

            phoneInputLayout.setVisibility(View.GONE);
        }else {
            phoneNumberEditText.setText(phoneNumber);
        }


        longitudeText = findViewById(R.id.wText);
                latitudeText = findViewById(R.id.lititudeText);


        progressBar=(ProgressBar) findViewById(R.id.progress_bar);

        ImageButton backImageButton=findViewById(R.id.backButton);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(AddLocation.this,LocationDetection.class);
                intent.putExtra("totalPrice", totalPrice).putExtra("fare", fare);
                startActivity(intent);
                finish();
            }
        });


        // Must run before the permission branches below, which pass locationManager and
        // locationListener to requestLocationUpdates.
        initLocationListener();


        // On Android 10 and up, a coarse or a fine grant starts updates at once; with neither,
        // fine location is requested with code 1, which onRequestPermissionsResult handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

    /* Build.VERSION.SDK_INT >= 29 means the application is being run
    (installed) on a device with Android 10 or higher (because 29 is the
    API level of Android 10 and 30 is the API level of Android 11 and so on). */

            boolean correctPermission = (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED);
            Log.d("aazqpi", "la " + correctPermission);
            if (correctPermission) {
                Log.d("aazqpi7", "la " + correctPermission);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

            } else if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                Log.d("aazqpi5", "la " + correctPermission);
            }
            else{
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                Log.d("aazqpi6", "la " + correctPermission);
            }
            // End Android 10

            progressBar.setVisibility(View.INVISIBLE);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // If neither permission is held here, onCreate returns before the map view is created
            // or the map is requested.
            if (!((androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Android 6 to 9: without fine location the request goes out with code 1, and updates
            // start in onRequestPermissionsResult.
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            // Present only when the activity is being recreated, and read under that exact literal
            // key.
            mapViewBundle = savedInstanceState.getBundle("@string/google_maps_key");
        }

        mapView=findViewById(R.id.mapView2);
        Objects.requireNonNull(mapView);
        // Disk and network checks are relaxed only around mapView.onCreate; the finally block
        // restores the previous policy even if it throws.
        StrictMode.ThreadPolicy old = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(old).permitAll().build());
        try {
            mapView.onCreate(mapViewBundle);

        } finally {
            StrictMode.setThreadPolicy(old);
        }

        // The map arrives later through onMapReady; until then marker and googleMap stay null.
        mapView.getMapAsync(this);
    }

    /**
     * Swaps the address form for the map and its two buttons, and binds the save button, replacing
     * any listener set by an earlier call.
     */
    public void mapacti(View view){
        mapView=findViewById(R.id.mapView2);
        mapView.setVisibility(View.VISIBLE);


        linearLayout=findViewById(R.id.Lin1);
        linearLayout.setVisibility(View.GONE);


        currentLocationButton=findViewById(R.id.currentLocation);
        saveButton=findViewById(R.id.saveLocation);

        currentLocationButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);



        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This needs marker to be set, which happens in onMapReady.
                latitude=marker.getPosition().latitude;
                longitude=marker.getPosition().longitude;

                mapView.setVisibility(View.GONE);


                linearLayout.setVisibility(View.VISIBLE);


                currentLocationButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);

                // The float cast keeps about seven significant digits, so a latitude such as
                // 24.71361234 shows as roughly 24.713612; these texts, not the doubles, are what
                // saveLocationMySql sends.
                latitudeText.setText(String.valueOf((float)latitude));
                longitudeText.setText(String.valueOf((float)longitude));

                latitudeText.setBackgroundColor(Color.TRANSPARENT);
                longitudeText.setBackgroundColor(Color.TRANSPARENT);


            }
        });
    }

    @Override
    public final void onDestroy() {
        // Stops the shared listener before the map view is torn down.
        this.locationManager.removeUpdates(locationListener);
        this.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();

        this.mapView.onLowMemory();
    }

    @Override
    public final void onPause() {
        this.mapView.onPause();
        super.onPause();
    }


    /**
     * Refreshes gpsEnabled in case a provider was toggled while paused. It also builds a new
     * locationListener object if none exists yet.
     */
    @Override
    public final void onResume() {
        initLocationListener();

        this.mapView.onResume();
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.mapView.onStart();
    }

    @Override
    public final void onStop() {
        try {
            // queue stays null until the first save; cancelling by the tag set in
            // saveLocationMySql drops a pending save when the activity stops, so its response
            // callbacks do not run.
            RequestQueue requestQueue = this.queue;
            if (requestQueue != null) {
                requestQueue.cancelAll("getSecondaryProducts");
            }
        } catch (Throwable th) {

        }
        super.onStop();
        this.mapView.onStop();
    }



    /**
     * Runs once the map view has its map. updateLocation is called before googleMap and marker
     * exist, so its synchronous marker moves fail inside its catches, while fused-client callbacks
     * arriving later move the marker created here.
     */
    @Override
    public final void onMapReady(GoogleMap map) {

        updateLocation();
        this.googleMap = map;
        LatLng latLng =new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);

        this.marker = this.googleMap.addMarker(markerOptions);
        Objects.requireNonNull(this.marker);
        Log.d("marker", this.marker.getId());
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        this.googleMap.setOnMapClickListener(this);
        // Grabbing the marker stops location updates, so a new fix cannot pull it away from where
        // the user drops it.
        GoogleMap.OnMarkerDragListener mapListener = new GoogleMap.OnMarkerDragListener() { public void onMarkerDragStart(Marker m) { locationManager.removeUpdates(locationListener); } public void onMarkerDrag(Marker m) {} public void onMarkerDragEnd(Marker m) {} };
        this.googleMap.setOnMarkerDragListener(mapListener);

        // Check Permissions Now
        try {
            // Enables the my-location layer that updateLocation's first attempt could not, because
            // googleMap was still null at that point.
            if (!((androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))) {
                return;
            }
            Objects.requireNonNull(this.googleMap);
            this.googleMap.setMyLocationEnabled(true);

        } catch (Throwable th) {

        }

    }

    /**
     * A tap stops updates and moves the marker, as a drag does; initLocationListener never
     * requests updates again, so after that only taps, drags and updateLocation move the marker.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        locationManager.removeUpdates(locationListener);
        marker.setPosition(latLng);
    }


    /**
     * Posts the form fields and the coordinate texts to Routing.php with page=AddLocation. A
     * trimmed reply of "yes" counts as success and returns to LocationDetection; any other reply
     * keeps the user here and shows a toast.
     */
    public void saveLocationMySql(final View view){

        SharedPreferences preferences= getSharedPreferences("IxraFen",MODE_PRIVATE);
        // userId is sent as -1 when no id is stored in the IxraFen preferences.
        final int userId=preferences.getInt("userId",-1);

        final String locationName,locationString;
        final String phone;

        locationName=addressTypeEditText.getText().toString();
        locationString=addressDetailsEditText.getText().toString();
        phone=phoneNumberEditText.getText().toString();
        latitudeInput=latitudeText.getText().toString();
        longitudeInput=longitudeText.getText().toString();

        final String userIdString;

        userIdString=String.valueOf(userId);

        // Empty coordinate texts, e.g. when the map save never ran, are sent as "-5".
        if(latitudeInput.equals("")){
            latitudeInput="-5";
        }

        if(longitudeInput.equals("")){
            longitudeInput="-5";
        }

        final String url=com.albelio.ixrafen.Backend.url() + "Routing.php";


        Request<String> stringRequest= new com.android.volley.toolbox.StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String replyText= (String) response;
                Log.d("hmbbm",replyText);
                // Re-enables the button that SaveLocInfo disabled, whatever the reply.
                view.setEnabled(true);
                if(replyText.trim().equals("yes")){

                      progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(AddLocation.this, "تم إضافة الموقع بنجاح", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AddLocation.this, LocationDetection.class);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("fare", fare);
                    startActivity(intent);

                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), "حدث خطأ ما .. يرجى إعادة إدخال الموقع", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.INVISIBLE);

                }

            }
        }, error -> { view.setEnabled(true); progressBar.setVisibility(View.INVISIBLE); }){
            @Override
            public final Map<String, String> getParams() {
                Map<String,String> map= new HashMap<>();
                map.put("locationName",locationName);
                map.put("locationString",locationString);
                map.put("latitudeMapLocation",latitudeInput);
                map.put("longitudeMapLocation",longitudeInput);
                map.put("phone",phone);
                map.put("userId",String.valueOf(userId));
                map.put("page","AddLocation");

                return map;
            }
        };
        // A new queue is made for each save and kept in the field, so onStop cancels only requests
        // on the latest one.
        queue= com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        // Sets an initial timeout of 0 ms with Volley's default retry count and backoff
        // multiplier; a network error only restores the button and the spinner, with no message.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag("getSecondaryProducts");
        queue.add(stringRequest);
    }

    /**
     * Refreshes locationManager and gpsEnabled on each call but never registers for updates
     * itself; callers pass locationListener to requestLocationUpdates.
     */
    @SuppressLint("MissingPermission")
    public final void initLocationListener() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        this.locationManager=locationManager;
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.d("ddasd1","dsf");
        // The updates are requested with the first listener, so that one is kept for removal.
        if (locationListener != null) {
            return;
        }
        locationListener=new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Updates can start in onCreate before onMapReady, so an early fix still stores
                // the strings but throws at marker and is only logged.
                try {

                    longitudeString=String.valueOf(location.getLongitude());
                    latitudeString=String.valueOf(location.getLatitude());

                    marker.setPosition(new LatLng(Double.valueOf(latitudeString),Double.valueOf(longitudeString)));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitudeString), Double.valueOf(longitudeString)), 16));

                    progressBar.setVisibility(View.INVISIBLE);

                    Log.d("ddasd12","dsf");
                } catch (Throwable th) {
                    Log.d("ddasd12",th.getMessage());
                }
            }
            @Override
            public void onProviderDisabled(String provider) {
                Toast.makeText(AddLocation.this,"يرجى تفعيل تحديد الموقع",Toast.LENGTH_LONG).show();
                // Recomputed instead of set to false, since the disabled provider may be network
                // while GPS is still on.
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onProviderEnabled(String provider) {
                Toast.makeText(AddLocation.this,"تم تفعيل تحديد الموقع",Toast.LENGTH_LONG).show();
                // Set to true whichever provider was enabled, then a fresh lookup runs.
                gpsEnabled = true;
                updateLocation();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("ddasd",""+status);
            }
        };
    }



    /**
     * All three checks run, so every empty field gets its own error; each failure re-enables the
     * button and hides the spinner before a single toast.
     */
    public void SaveLocInfo(View view) {
        view.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        valid =true;

        if(addressDetailsEditText.getText().toString().trim().length()==0)
        {
            addressDetailsEditText.setError("يرجى إدخال العنوان التفصيلي");
            valid =false;
            view.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);

        }
        if(addressTypeEditText.getText().toString().trim().length()==0)
        {
            addressTypeEditText.setError("يرجى إدخال وصف العنوان");
            valid =false;
            view.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
        }


        // The phone is required only when phoneRequest is "1"; with "0" an empty phone still
        // passes.
        if(phoneNumberEditText.getText().toString().trim().length()==0&&phoneRequest.trim().equals("1"))
        {
            phoneNumberEditText.setError("يرجى إدخال رقم الهاتف");
            valid =false;
            view.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);

        }

        if(valid){

            // When the form is valid, the button stays disabled until saveLocationMySql gets a
            // reply or an error.
            saveLocationMySql(view);
        }
        else{
            Toast.makeText(AddLocation.this,"يرجى إدخال البيانات المطلوبة",Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Re-centres through updateLocation; it does not restart a listener stopped by taps or drags.
     */
    public void currentLoc(View view) {

        updateLocation();
    }


    /**
     * With the map showing, back returns to the form without copying the marker position;
     * otherwise it leaves for LocationDetection with the price extras.
     */
    @Override
    public final void onBackPressed() {

        if(mapView.getVisibility()==View.VISIBLE){
            mapView.setVisibility(View.GONE);

            linearLayout.setVisibility(View.VISIBLE);


            saveButton.setVisibility(View.GONE);
            currentLocationButton.setVisibility(View.GONE);

            initLocationListener();
        }
        else {
            initLocationListener();

            Intent intent=new Intent(AddLocation.this,LocationDetection.class);
            intent.putExtra("totalPrice",totalPrice);
            intent.putExtra("fare",fare);
            startActivity(intent);

            finish();
        }
    }


    /**
     * Handles the code-1 fine-location request from onCreate: a denial or an empty result closes
     * the activity, and a grant starts updates.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                // Returns here, so the spinner line below runs only in the pre-Android 6 branch,
                // which registers GPS alone.
                return;
            } else {
                if (!((androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))) {
                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
