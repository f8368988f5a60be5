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

import androidx.fragment.app.e0_2;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import f.g_2;

import app.callbacks.ChangeRegionResponseListener;

import app.model.BranchInfo2;

import network.RetrofitClient;

import api.ApiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import k8.i;
import k8.u_2;
import k8.v_2;

import m8.f_2;

import mb.x;

import me.grantland.widget.AutofitTextView;

/**
 * Screen for choosing a region from a list loaded from the server. The choice is saved as
 * "branchId" in the "IxraFen" preferences.
 */
public class ChangeRegion extends g_2 {
    public String imageButtonBehavior;

    public Button changeRegionButton;

    public ProgressBar progressBar;
    public AutofitTextView titleText;
    public AutoCompleteTextView regionInput;

    public ArrayList<BranchInfo2> regions = new ArrayList<>();
    public ArrayList<String> regionNames = new ArrayList<>();
    public e0_2 regionHelper;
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
        // Opening this screen at all clears the first-run flag, even if the user leaves without
        // choosing.
        editor.putBoolean("isFirstTime", false);
        editor.apply();
        regionHelper = new e0_2(this);

        progressBar = findViewById(R.id.progress_bar);
        changeRegionButton = findViewById(R.id.changeRegionButton);
        regionInput = findViewById(R.id.editTxtEmployeeSection);
        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.textView);

        HashMap<String,String> branchRequest = new HashMap<>();
        branchRequest.put("page","Branches1");

        regions.clear();
        progressBar.setVisibility(View.VISIBLE);
        // regions is empty at this point. A pick made now would index an empty list in the
        // item-click handler.
        regionInput.setEnabled(false);

        // Build the JSON converter configuration used by the HTTP client
        f_2 baseSettings = f_2.n;
        u_2 defaultPolicy = u_2.DEFAULT;
        k8.b_2 identityPolicy = k8.b_2.IDENTITY;
        HashMap emptyMap = new HashMap<>();
        ArrayList primaryList = new ArrayList<>();
        ArrayList secondaryList = new ArrayList<>();
        v_2 doublePolicy = v_2.DOUBLE;
        v_2 lazyNumberPolicy = v_2.LAZILY_PARSED_NUMBER;
        int size = primaryList.size();
        // Both source lists are empty, so this is 0 + 0 + 3 = 3, and combinedList ends up empty.
        int capacity = secondaryList.size() + size + 3;
        ArrayList combinedList = new ArrayList<>(capacity);
        combinedList.addAll(primaryList);
        Collections.reverse(combinedList);
        ArrayList secondaryCopy = new ArrayList<>(secondaryList);
        Collections.reverse(secondaryCopy);
        combinedList.addAll(secondaryCopy);
        boolean sqlTypesSupported = q8.d_2.a;
        i jsonMapper = new i(baseSettings, identityPolicy, emptyMap, true, true, defaultPolicy, primaryList, secondaryList, combinedList, doublePolicy, lazyNumberPolicy);

        // Create the shared HTTP client only once
        if (RetrofitClient.instance == null) {
            // Runs only when no client exists yet. If one already exists, the converter built
            // above goes unused.
            x.b_2 builder = new x.b_2();
            builder.a(com.albelio.ixrafen.Backend.url());
            nb.a_2 converter = new nb.a_2(jsonMapper);
            builder.c.add(converter);
            RetrofitClient.instance = builder.b();
        }

        ApiService api = RetrofitClient.instance.b(ApiService.class);

        api.getRegions(branchRequest).w(new ChangeRegionResponseListener(this));

        // null means the screen was opened from the main screen, and "splash" means from the
        // splash screen. With any other value the back button does nothing.
        imageButtonBehavior = getIntent().getStringExtra("imageButtonBehavior");

        if(imageButtonBehavior==null){
            titleText.setText("تغيير المنطقة");
        }else{
            titleText.setText("إختيار المنطقة");
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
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
        });

        regionInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the dropdown position matches the index in regions, so both lists must
                // keep the same order.
                selectedBranchId = regions.get(position).getId();
            }
        });

        changeRegionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Throws when nothing was picked (null) or the id is not numeric. The toast is
                    // shown, but the name check below still runs.
                    editor.putInt("branchId", Integer.parseInt(selectedBranchId));
                    editor.apply();
                }catch (Throwable e){
                    Toast toast = Toast.makeText(ChangeRegion.this,
                            "الرجاء اختيار خيار صالح",
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
                regionChanged = false;
                // Success needs the input text to equal one of regionNames exactly. Typed text
                // that matches no name leads to the toast below.
                for (int i=0;i<regionNames.size();i++) {
                    if (regionInput.getText().toString().equals(regionNames.get(i))) {
                        Toast toast = Toast.makeText(ChangeRegion.this,
                                "تم اختيار المنطقة بنجاح",
                                Toast.LENGTH_SHORT);
                        toast.show();
                        Intent intent;
                        intent = new Intent(ChangeRegion.this, MainActivity.class);
                        startActivity(intent);
                        // finish() does not stop this method, so the database cleanup below still
                        // runs.
                        finish();

                        // Drops the local database so data cached for the previous branch is not
                        // shown after the switch.
                        deleteDatabase("ixrafen.db");
                        try {
                            regionHelper.m();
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
        // super.onBackPressed() finishes this screen first. For null or "splash", the navigation
        // below still runs.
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
