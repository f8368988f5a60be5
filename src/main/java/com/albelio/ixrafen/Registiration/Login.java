/*
 * Signs a user in with email and password, or through a Facebook login button, and links to the
 * sign-up and password-reset screens. On create it asks Firebase Messaging for the device token in
 * the background and stores it in fcmToken. The login request, its listeners and the Facebook
 * callback all get this activity, so they see whatever its public fields hold when they run. A tap
 * made before the token task finishes still finds fcmToken empty.
 */
package com.albelio.ixrafen.Registiration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.ixrafen.R;
import com.android.volley.toolbox.Volley;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import registration.LoginCallback;
import registration.LoginErrorListener;
import registration.LoginRequest;
import registration.LoginUserListener;

public class Login extends AppCompatActivity {
    public String fcmToken = "";
    public ProgressBar progressBar;
    public ArrayList<String> pendingItems = new ArrayList<>();
    public int userId;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText emailEditText = findViewById(R.id.emailEditText);
        EditText passwordEditText = findViewById(R.id.passwordEditText);
        progressBar = findViewById(R.id.progress_bar);
        Button loginButton = findViewById(R.id.loginButton);
        LoginButton facebookLoginButton = findViewById(R.id.facebookLoginButton);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // On failure only a warning is logged, and fcmToken keeps its empty default.
            if (!task.isSuccessful()) {
                Log.w("aa", "failed to get token");
                return;
            }
            fcmToken = task.getResult();
        });

        loginButton.setOnClickListener(v -> {
            String email = emailEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            progressBar.setVisibility(View.VISIBLE);
            // Each tap builds a new queue and a new request with the text read at that moment; the
            // button stays enabled, so repeated taps queue repeated requests.
            Volley.newRequestQueue(this).add(new LoginRequest(this, new LoginUserListener(this), new LoginErrorListener(this), password, email));
        });
        findViewById(R.id.signUpButton).setOnClickListener(v -> startActivity(new Intent(this, SignUp.class)));
        findViewById(R.id.forgetPasswordButton).setOnClickListener(v -> startActivity(new Intent(this, ForgetPassword.class)));

        // The callback manager must exist before the button registers its callback, and
        // onActivityResult forwards every result to it.
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton.setPermissions("email", "public_profile");
        facebookLoginButton.registerCallback(callbackManager, new LoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the Facebook login result to the callback manager so that the registered
        // LoginCallback runs; onCreate has already set the manager by the time any result comes
        // back.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
