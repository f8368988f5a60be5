/*
 * Shows a splash layout for 1.5 seconds, then routes by two values from the "IxraFen" preferences.
 * Returning users with a positive branch id go to MainActivity. Everyone else gets isFirstTime
 * written as true and is sent to ChangeRegion, tagged with "imageButtonBehavior" set to "splash".
 * The splash finishes itself on both paths.
 */
package com.albelio.ixrafen.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import androidx.appcompat.app.AppCompatActivity;

import app.util.TransitionUtil;

public class SplashScreen extends AppCompatActivity {

    public boolean isFirstTime;
    public int branchId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        SharedPreferences sharedPref = getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        isFirstTime = sharedPref.getBoolean("isFirstTime", true);
        // A missing branch id reads as -1, which sends the user down the region-choice path.
        branchId = sharedPref.getInt("branchId", -1);

        Log.d("brnchI",""+branchId);
        // The Handler binds to the looper of the thread running onCreate, the main thread, so the
        // routing runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Example: isFirstTime false with branchId 3 opens MainActivity; branchId -1 or 0,
                // or isFirstTime true, opens ChangeRegion instead.
                if(!isFirstTime && branchId >0){
                    Intent myIntent = new Intent(SplashScreen.this, MainActivity.class);
                    SplashScreen.this.startActivity(myIntent);
                    TransitionUtil.applyTransition(SplashScreen.this);

                    SplashScreen.this.finish();
                }
                else {

                    SharedPreferences.Editor editor = getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit();
                    // Writes true, the same as the default, so this path never clears the
                    // first-time flag itself.
                    editor.putBoolean("isFirstTime", true);
                    editor.apply();

                    // finish() only marks the activity to close, so starting ChangeRegion
                    // afterwards still works from this context.
                    SplashScreen.this.finish();
                    Intent intent = new Intent(SplashScreen.this, ChangeRegion.class);
                    intent.putExtra("imageButtonBehavior", "splash");
                    SplashScreen.this.startActivity(intent);

                    TransitionUtil.applyTransition(SplashScreen.this);

                }
            }
        }, 1500);
    }
}
