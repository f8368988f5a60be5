/*
 * Collects an email and, on each tap of the send button, queues a password-reset request through
 * Volley. The request and both listeners get this activity rather than the text, so they work from
 * its public fields.
 */
package com.albelio.ixrafen.Registiration;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.ixrafen.R;
import com.android.volley.toolbox.Volley;

import registration.ForgetPasswordErrorListener;
import registration.ForgetPasswordRequest;
import registration.ForgetPasswordResponseListener;

public class ForgetPassword extends AppCompatActivity {
    public String email = "";
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        EditText emailEditText = findViewById(R.id.emailEditText);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.sendButton).setOnClickListener(v -> {
            // Stored on the field before the request is built, because the request is given only
            // the activity and not the email.
            email = emailEditText.getText().toString();
            // Nothing in this class hides the bar again once it is shown.
            progressBar.setVisibility(View.VISIBLE);
            Volley.newRequestQueue(this).add(new ForgetPasswordRequest(this, new ForgetPasswordResponseListener(this), new ForgetPasswordErrorListener(this)));
        });
    }
}
