/*
 * Shows the notification history. onCreate first fills the list from the local NotificationHistory
 * table, attaching an adapter and hiding the progress bar only when rows exist. It then queues a
 * GeneralNotificationsRequest through a new uncached Volley queue, handing this activity to its
 * listeners. Back, from either the key or the on-screen button, opens MainActivity and finishes
 * when the screen was started with fromNotification set, and otherwise returns normally.
 */
package com.albelio.ixrafen.Ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Notification;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import app.products.NotificationAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.Volley;

import app.callbacks.GeneralNotificationsRequest;
import app.callbacks.NotificationResponseListener;
import app.callbacks.NotificationErrorListener;

import app.database.DatabaseHelper;

import java.util.ArrayList;

public class NotificationHistory extends AppCompatActivity {


    public ProgressBar progressBar;
    public RecyclerView notificationsList;
    public ImageButton backButton ;
    public int branchId ;
    public DatabaseHelper dbHelper ;
    public boolean fromNotification ;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_history);


        // -1 when no branch id was stored.
        branchId = getSharedPreferences("IxraFen", MODE_PRIVATE).getInt("branchId", -1);

        dbHelper = new DatabaseHelper(NotificationHistory.this);

        fromNotification = getIntent().getBooleanExtra("fromNotification" , false) ;

        progressBar = findViewById(R.id.progress_bar);
        notificationsList = findViewById(R.id.recyclerView);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(NotificationHistory.this, LinearLayoutManager.VERTICAL,false);
        notificationsList.setLayoutManager(layoutManager);
        notificationsList.setNestedScrollingEnabled(false);
        // notificationsAdapter is still null here; it is set below only when saved rows exist.
        notificationsList.setAdapter(notificationsAdapter);


        backButton = findViewById(R.id.backButton);
        // Taken together, the two calls leave the progress bar visible.
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // notifications saved earlier in the local database
        ArrayList<Notification> savedNotifications = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM NotificationHistory", null);
        // moveToFirst returns false for an empty table, and the cursor is closed on both paths.
        if (cursor != null && cursor.moveToFirst()) {
            savedNotifications.clear();
            do {
                String message = cursor.getString(cursor.getColumnIndex("Message"));
                String title = cursor.getString(cursor.getColumnIndex("Title"));
                String notificationDate = cursor.getString(cursor.getColumnIndex("NotificationDate"));
                // Only the Message, Title and NotificationDate columns are read; the first and
                // last constructor arguments are "".
                savedNotifications.add(new Notification("", message, title, notificationDate, ""));
            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        // Replaces the field's initial empty list with the rows read, which may be none.
        notifications = savedNotifications ;


        // With no saved rows, the list stays without an adapter and the progress bar stays visible
        // while the request runs.
        if(notifications.size() > 0){
            notificationsAdapter = new NotificationAdapter(notifications);
            notificationsList.setAdapter(notificationsAdapter);
            progressBar.setVisibility(View.INVISIBLE);
        }

        RequestQueue queue = Volley.newRequestQueue(NotificationHistory.this);
        // start from an empty response cache
        queue.getCache().clear();
        GeneralNotificationsRequest notificationsRequest = new GeneralNotificationsRequest(NotificationHistory.this,new NotificationResponseListener(NotificationHistory.this), new NotificationErrorListener(NotificationHistory.this));
        notificationsRequest.setShouldCache(false) ;
        notificationsRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)) ;
        queue.add(notificationsRequest);



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the fromNotification check also applies to this
                // button.
                onBackPressed();
            }
        });
    }

    public NotificationAdapter notificationsAdapter ;
    public ArrayList<Notification> notifications = new ArrayList<>();


    @Override
    public final void onBackPressed() {
        if (fromNotification){
            // When opened from a notification, MainActivity is started and this screen finishes.
            Intent myIntent = new Intent(NotificationHistory.this, MainActivity.class);
            startActivity(myIntent);
            finish();
        }else {
            super.onBackPressed();
        }


    }
}
