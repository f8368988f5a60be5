/*
 * Registers a new account from a name, email, password and phone number. As on the login screen,
 * it fetches the Firebase Messaging token into fcmToken in the background on create. Each tap of
 * the sign-up button reads all four fields and queues one Volley request, which gets this
 * activity, and the response listener also receives the email, name and phone.
 */
package com.albelio.ixrafen.Registiration;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.ixrafen.R;
import com.android.volley.toolbox.Volley;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import registration.SignUpErrorListener;
import registration.SignUpRequest;
import registration.SignUpResponseListener;

public class SignUp extends AppCompatActivity {
    public String fcmToken = "";
    public ArrayList<String> pendingItems = new ArrayList<>();
    public int userId;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        EditText nameEditText = findViewById(R.id.nameEditText);
        EditText emailEditText = findViewById(R.id.emailEditText);
        EditText passwordEditText = findViewById(R.id.passwordEditText);
        EditText phoneEditText = findViewById(R.id.phoneEditText);
        progressBar = findViewById(R.id.progress_bar);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // If the task fails, fcmToken keeps its empty default; a tap made before the task
            // completes also sees that empty value.
            if (!task.isSuccessful()) {
                Log.w("aa", "failed to get token");
                return;
            }
            fcmToken = task.getResult();
        });

        findViewById(R.id.signUpButton).setOnClickListener(v -> {
            String name = nameEditText.getText().toString();
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            String phone = phoneEditText.getText().toString();
            progressBar.setVisibility(View.VISIBLE);
            // The two constructors take their arguments in different orders: the request takes
            // name, password, email and phone, while the listener takes email, name and phone.
            Volley.newRequestQueue(this).add(new SignUpRequest(this, new SignUpResponseListener(this, email, name, phone), new SignUpErrorListener(this), name, password, email, phone));
        });
    }
}
