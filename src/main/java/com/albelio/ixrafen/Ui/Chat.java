/*
 * A chat screen that shows messages cached in the local database, asks the server for the chat
 * page, sends typed messages and shows incoming ones delivered by local broadcast. Sent and
 * received messages are appended to the shared messages list, and the list view gets a fresh
 * ChatAdapter over that list each time. The static activeState reads "here" from onCreate or
 * onResume until the next onPause, onStop or onDestroy, so other code can tell whether this screen
 * is in front. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.albelio.ixrafen.Ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import app.products.ChatAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import app.callbacks.ChatResponseListener;
import app.callbacks.ChatInternetErrorListener;
import app.callbacks.ChatPageRequest;
import app.callbacks.ChatSendResponseListener;
import app.callbacks.ChatErrorLogListener;
import app.callbacks.InsertMessageRequest;

import app.database.DatabaseHelper;

import app.model.ChatMessage;

import java.util.ArrayList;
import java.util.Date;

public class Chat extends AppCompatActivity {

    public String userName;
    public int userId;
    public RecyclerView messageList;
    public ChatAdapter adapter;
    public ProgressBar progressBar;
    public DatabaseHelper dbHelper;
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    public RelativeLayout sendButton;
    public EditText messageInput;
    public ImageButton backButton;
    public ArrayList<String> chatTokens = new ArrayList<>();
    public int branchId;
    public boolean fromNotification;

    public static String activeState = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        SharedPreferences sharedPreferencesOthers = getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        userId = sharedPreferencesOthers.getInt("userId", -1);
        userName = sharedPreferencesOthers.getString("userNameF", "");
        branchId = sharedPreferencesOthers.getInt("branchId", -1);

        dbHelper = new DatabaseHelper(this);
        // Set when the screen is opened from a notification, and changes where back leads.
        fromNotification = getIntent().getBooleanExtra("fromNotification", false);

        messageList = findViewById(R.id.recyclerView);
        sendButton = findViewById(R.id.top_btn_favorite);
        messageInput = findViewById(R.id.messageEditText);
        progressBar = findViewById(R.id.progress_bar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Chat.this, LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setNestedScrollingEnabled(false);
        // adapter is still null at this point. The list gets a real adapter once cached messages
        // exist or a message is sent or received.
        messageList.setAdapter(adapter);
        activeState = "here";
        backButton = findViewById(R.id.backButton);


        // Listen for incoming chat messages broadcast inside the app
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("custom-event-name"));

        progressBar.setVisibility(View.VISIBLE);

        try {
            // A failed read is ignored and leaves messages as the empty list the field starts
            // with.
            messages = dbHelper.getChats();
        }catch (Throwable e){}
        // The spinner is hidden only when cached messages exist.
        if(messages.size()>0){
            adapter = new ChatAdapter(messages);
            messageList.setAdapter(adapter);
            progressBar.setVisibility(View.INVISIBLE);
        }

        RequestQueue queue = null;
        queue = Volley.newRequestQueue(this);
        queue.getCache().clear();

        Request chatRequest = null;
        chatRequest = new ChatPageRequest(this,new ChatResponseListener(this),new ChatInternetErrorListener(this));
        chatRequest.setShouldCache(false);
        // No response caching, and an initial timeout of 0 ms with Volley's default retry count
        // and backoff.
        chatRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(chatRequest);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only the emptiness check trims: "  hi " is sent with its spaces, while "   "
                // sends nothing.
                if(!messageInput.getText().toString().trim().equals("")){
                    String printedMessage = messageInput.getText().toString();
                    // Runs before the new message is added, so it scrolls to the message that was
                    // last until now.
                    messageList.scrollToPosition(messages.size()-1);

                    Log.d("hmbbmkkk","response");

                    String message = messageInput.getText().toString();
                    messageInput.setText("");
                    Date date = new Date();
                    Log.d("myTimes", String.valueOf(date.getTime()));
                    // The timestamp is milliseconds since the epoch. The third argument is "1"
                    // here and "0" for messages from the receiver.
                    ChatMessage sentMessage = new ChatMessage("",message,"1",String.valueOf(date.getTime()),"0");
                    messages.add(sentMessage);
                    adapter = new ChatAdapter(messages);
                    // The message is shown at once, before the send request is even queued.
                    messageList.setAdapter(adapter);

                    Request sendRequest;
                    // printedMessage was read before the field was cleared, and it goes both to
                    // the request and to the response listener.
                    sendRequest = new InsertMessageRequest(Chat.this,
                            new ChatSendResponseListener(Chat.this,printedMessage),
                            new ChatErrorLogListener(Chat.this),
                            printedMessage);

                    // Each send builds a new queue on the application context, not on the
                    // activity.
                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    sendRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(sendRequest);

                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Tapping the input field scrolls to the newest message.
                if (messages != null) {
                    messageList.scrollToPosition(messages.size() - 1);
                }
            }
        });
    }

    /**
     * Handles "custom-event-name" broadcasts. It takes the text from the "message" extra and
     * stamps it with the time it arrived.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String message = intent.getStringExtra("message");
            Date date = new Date();
            ChatMessage receivedMessage = new ChatMessage("",message,"0",String.valueOf(date.getTime()),"0");
            messages.add(receivedMessage);
            adapter = new ChatAdapter(messages);
            messageList.scrollToPosition(messages.size()-1);
            messageList.setAdapter(adapter);
            Log.d("receiver", "Got message: " + message);
        }
    };

    @Override
    public final void onDestroy() {
        activeState = "";
        // Pairs with the registration in onCreate, so no broadcast reaches a destroyed screen.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        activeState = "";
        super.onPause();
    }

    @Override
    public final void onResume() {
        try {
            activeState = "here";
        }catch (Throwable e){}
        super.onResume();
    }

    @Override
    public final void onStop() {
        activeState = "";
        super.onStop();
    }

    @Override
    public final void onBackPressed() {
        // When opened from a notification, back starts MainActivity and closes this screen instead
        // of using the default handling.
        if(fromNotification){
            Intent intent = new Intent(Chat.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
