/*
 * Lets a signed-in user see and edit their name, email, password and phone number. On create it
 * reads userId from the IxraFen preferences, opens a DatabaseHelper, disables save, shows the
 * progress bar and queues a request for the current info. The load listener gets this activity, so
 * it can reach the public edit fields, the loaded strings and the save button. Saving sends the
 * edited values in a second request.
 */
package com.albelio.ixrafen.Registiration;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DatabaseHelper;
import com.albelio.ixrafen.R;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import registration.MyInfoErrorListener;
import registration.MyInfoRequest;
import registration.UpdateInfoErrorListener;
import registration.UpdateInfoLoadListener;
import registration.UpdateInfoRequest;
import registration.UpdateInfoResponseListener;

public class UpdateMyInfo extends AppCompatActivity {
    public int userId;
    public ArrayList<String> userInfoList = new ArrayList<>();
    public DatabaseHelper userInfoStore;
    public String loadedName = "", loadedPhone = "", loadedEmail = "", loadedPassword = "";
    public EditText nameEditText, emailEditText, passwordEditText, phoneEditText;
    public Button saveButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_my_info);
        nameEditText = findViewById(R.id.nameEditText);
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        saveButton = findViewById(R.id.saveButton);
        progressBar = findViewById(R.id.progress_bar);
        // Gives -1 when no userId has been stored.
        userId = getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("userId", -1);
        userInfoStore = new DatabaseHelper(this);

        // Save starts disabled while the current info loads; this class never turns it back on, so
        // only code that holds the activity can re-enable it.
        saveButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        Volley.newRequestQueue(this).add(new MyInfoRequest(this, new UpdateInfoLoadListener(this), new MyInfoErrorListener(this)));

        saveButton.setOnClickListener(v -> {
            String name = nameEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            String email = emailEditText.getText().toString();
            String phone = phoneEditText.getText().toString();
            // Disabled again on each tap, so another update cannot be sent from this button while
            // the previous one is running.
            saveButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            Volley.newRequestQueue(this).add(new UpdateInfoRequest(this, new UpdateInfoResponseListener(this), new UpdateInfoErrorListener(this), name, password, email, phone));
        });
    }
}
