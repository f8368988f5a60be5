/*
 * Lets the user pick a region by typed name, saves its numeric id and returns to MainActivity.
 * onCreate clears the first-run flag and builds the shared Retrofit client if none exists yet. It
 * then posts a region request whose reply goes to ChangeRegionResponseListener, which is given
 * this activity. The button handler treats regionNames and regions as parallel lists: the index of
 * the typed name in one picks the id in the other. A successful choice also deletes the ixrafen.db
 * database and clears the basket.
 */
package com.albelio.ixrafen.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.database.BasketDatabaseHelper;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ChangeRegionResponseListener;

import app.model.BranchInfo;

import network.RetrofitClient;

import api.ApiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import me.grantland.widget.AutofitTextView;

/**
 * Screen for choosing a region from a list loaded from the server. The choice is saved as
 * "branchId" in the "IxraFen" preferences.
 */
public class ChangeRegion extends AppCompatActivity {
    public String imageButtonBehavior;

    public Button changeRegionButton;

    public ProgressBar progressBar;
    public AutofitTextView titleText;
    public AutoCompleteTextView regionInput;

    public ArrayList<BranchInfo> regions = new ArrayList<>();
    public ArrayList<String> regionNames = new ArrayList<>();
    public BasketDatabaseHelper basketHelper;
    public ImageButton backButton;
    public boolean regionChanged;

    public String selectedBranchId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_IxraFen);
        setContentView(R.layout.activity_change_region);

        SharedPreferences sp = getSharedPreferences("IxraFen", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Just opening this screen clears "isFirstTime", whether or not a region is then chosen.
        editor.putBoolean("isFirstTime", false);
        editor.apply();
        basketHelper = new BasketDatabaseHelper(this);

        progressBar = findViewById(R.id.progress_bar);
        changeRegionButton = findViewById(R.id.changeRegionButton);
        regionInput = findViewById(R.id.editTxtEmployeeSection);
        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.textView);

        HashMap<String,String> branchRequest = new HashMap<>();
        // Body of the region request: a single key, page, with the value Branches1.
        branchRequest.put("page","Branches1");

        regions.clear();
        progressBar.setVisibility(View.VISIBLE);
        // The field is disabled while the request is pending, and this method does not enable it
        // again.
        regionInput.setEnabled(false);

        // Build the JSON converter configuration used by the HTTP client
        Gson jsonMapper = new GsonBuilder().create();

        // Create the shared HTTP client only once
        if (RetrofitClient.instance == null) {
            // Whichever caller builds the client first fixes its base URL and Gson converter.
            // Later screens reuse RetrofitClient.instance as it is.
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(com.albelio.ixrafen.Backend.url());
            builder.addConverterFactory(GsonConverterFactory.create(jsonMapper));
            RetrofitClient.instance = builder.build();
        }

        ApiService api = RetrofitClient.instance.create(ApiService.class);

        // Retrofit runs the call in the background and delivers the result to the listener on the
        // main thread.
        api.getRegions(branchRequest).enqueue(new ChangeRegionResponseListener(this));

        imageButtonBehavior = getIntent().getStringExtra("imageButtonBehavior");

        // Any non-null extra changes the title, but the back handling below acts only on the value
        // splash.
        if(imageButtonBehavior==null){
            titleText.setText("تغيير المنطقة");
        }else{
            titleText.setText("إختيار المنطقة");
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent;
                // A null extra returns to MainActivity and splash returns to SplashScreen. Any
                // other value makes the button do nothing.
                if (imageButtonBehavior==null){
                    intent = new Intent(ChangeRegion.this, MainActivity.class);
                } else if (imageButtonBehavior.equals("splash")){
                    intent = new Intent(ChangeRegion.this, SplashScreen.class);
                }else{
                    return;
                }

                startActivity(intent);
                finish();
            }
        });

        regionInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is that of the filtered dropdown; the button takes the id of the
                // name in the field instead.
                selectedBranchId = regions.get(position).getId();
            }
        });

        changeRegionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Throws when the text is not one of the names. The toast is shown, and the
                    // name check below shows it again.
                    editor.putInt("branchId", Integer.parseInt(regions.get(regionNames.indexOf(regionInput.getText().toString())).getId()));
                    editor.apply();
                }catch (Throwable e){
                    Toast toast = Toast.makeText(ChangeRegion.this,
                            "الرجاء اختيار خيار صالح",
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
                regionChanged = false;
                // Compares the exact field text with each name without trimming, so a trailing
                // space counts as no match.
                for (int i=0;i<regionNames.size();i++) {
                    if (regionInput.getText().toString().equals(regionNames.get(i))) {
                        Toast toast = Toast.makeText(ChangeRegion.this,
                                "تم اختيار المنطقة بنجاح",
                                Toast.LENGTH_SHORT);
                        toast.show();
                        Intent intent;
                        intent = new Intent(ChangeRegion.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                        // finish() only schedules the close, so the database deletion and basket
                        // clearing below still run in this call.
                        deleteDatabase("ixrafen.db");
                        try {
                            // A failure while clearing the basket is ignored, and the region still
                            // counts as changed.
                            basketHelper.clearBasket();
                        }catch (Throwable e){}
                        regionChanged = true;
                        break;
                    }
                }

                if(!regionChanged){
                    Toast toast = Toast.makeText(ChangeRegion.this,
                            "الرجاء اختيار خيار صالح",
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // The default back handling runs first, then the same target choice as the back button.
        // For any other extra value, only the default handling happens.
        super.onBackPressed();
        Intent intent;
        if (imageButtonBehavior==null){
            intent = new Intent(ChangeRegion.this, MainActivity.class);
        } else if (imageButtonBehavior.equals("splash")){
            intent = new Intent(ChangeRegion.this, SplashScreen.class);
        }else{
            return;
        }

        startActivity(intent);
        finish();
    }
}
