/*
 * Receives push messages and turns each one into either a local broadcast for an open chat screen
 * or a system notification that opens a screen chosen by the message's activity value.
 * onMessageReceived runs handleMessage, and if anything escapes it, posts a plain notification
 * from the message's notification payload instead. handleMessage stores title, body, activity and
 * imgUrl from the data map in instance fields and puts the chosen PendingIntent in the
 * pendingIntent field. It then posts at once, or hands off to sendNotificationWithImage on a new
 * thread, which reads imageUrl and pendingIntent back from the instance. Every path posts under id
 * 0 on the channel named Kinder House, so each new notification replaces the one before.
 */
package com.albelio.ixrafen.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Ui.Chat;
import com.albelio.ixrafen.Ui.MyOrders;
import com.albelio.ixrafen.Ui.NotificationHistory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessaging extends FirebaseMessagingService {

    /**
     * Filled from the data map by handleMessage for each message. title and body are read again on
     * the image thread, and imageUrl is read only there, through the instance.
     */
    public String title;
    public String activity;
    public String body;
    public String imageUrl;
    /**
     * Set by handleMessage in every case except an open chat, and used as the content intent by
     * both posting paths of handleMessage.
     */
    public PendingIntent pendingIntent;


    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Any Throwable from handleMessage lands in the catch below and falls back to the
        // notification payload. For example, a data map without an activity key leaves activity
        // null, so activity.equals throws.
        try {
            handleMessage(remoteMessage);
        }catch (Throwable e){
            Log.d("asqwert",e.getMessage());
            RemoteMessage.Notification pushNotification = remoteMessage.getNotification();
            // A data-only message has no notification payload to fall back on.
            if (pushNotification == null) {
                return;
            }
            // Tapping the fallback notification opens MainActivity, and CLEAR_TOP drops activities
            // above an existing instance of it.
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //Setting up Notification channels for android O and above
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Sound, vibration and lights of a channel only take effect when the channel is first
            // created. So whichever path creates the Kinder House channel first fixes them, here
            // with default importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Notification";
                String description = "Kinder House";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel("Kinder House", name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.BLUE);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                AudioAttributes att = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                mChannel.setSound(defaultSoundUri, att);
                notificationManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Kinder House")
                    .setSmallIcon(R.drawable.logo_kinder)
                    .setContentTitle(pushNotification.getTitle())
                    .setContentText(pushNotification.getBody())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            // Id 0 is shared with the other posting paths, so this replaces any notification they
            // showed.
            notificationManager.notify(0 /* ID of notification */, builder.build());
            Log.d("KKAASD","ASSD");
        }
    }

    public final void handleMessage(RemoteMessage remoteMessage) {

        Map<String,String> data = remoteMessage.getData();
        Log.d("ERW",remoteMessage.getData().toString());
        try {
            new JSONObject(data);
            // A missing key yields null. If a line in this block throws, the empty catch swallows
            // it and the fields not yet assigned keep their values from the previous message.
            title = remoteMessage.getData().getOrDefault("title",null);
            body = remoteMessage.getData().getOrDefault("body",null);
            activity = remoteMessage.getData().getOrDefault("activity",null);
            String userId = remoteMessage.getData().getOrDefault("UserId",null);
            imageUrl = remoteMessage.getData().getOrDefault("imgUrl",null);
            Log.d("skslwowow",imageUrl);
        } catch (Throwable e) {
        }

        // Routing: chatActivity goes to the chat screen or a broadcast, orderActivity goes to
        // MyOrders, and any other value goes to NotificationHistory.
        if (activity.equals("chatActivity")) {
            // When Chat.activeState equals here, the text goes out as a local broadcast with
            // action custom-event-name and extra message. Only receivers registered with
            // LocalBroadcastManager for that action get it, and pendingIntent is left unchanged.
            if(Chat.activeState.equals("here")){
                String messageText = body;
                Log.d("sender", messageText);
                Intent intent = new Intent("custom-event-name");

                intent.putExtra("message", messageText);
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(intent);
            }else{
                Intent intent = new Intent(this, Chat.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Each target screen gets fromNotification set to true so it can tell it was
                // opened from a notification.
                intent.putExtra("fromNotification",true);
                pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_IMMUTABLE);
            }

        } else if (activity.equals("orderActivity")) {
            Intent intent = new Intent(this, MyOrders.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fromNotification",true);
            pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Any activity value other than the two above, including an empty one, opens
            // NotificationHistory.
            Intent intent = new Intent(this, NotificationHistory.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fromNotification",true);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // While the chat screen is open the message is only broadcast, no notification is shown
        if (!(activity.equals("chatActivity") && Chat.activeState.equals("here"))) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //Setting up Notification channels for android O and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Notification";
                String description = "Kinder House";
                // This path asks for IMPORTANCE_MAX, but if the fallback path created the channel
                // first, the settings from that creation stay in force.
                int importance = NotificationManager.IMPORTANCE_MAX;
                NotificationChannel mChannel = new NotificationChannel("Kinder House", name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.BLUE);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.setImportance(importance);
                AudioAttributes att = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                mChannel.setSound(defaultSoundUri, att);
                notificationManager.createNotificationChannel(mChannel);
            }

            // Without imgUrl the notification is posted at once. With one, the image is fetched on
            // a separate thread first, so the image download does not block handleMessage.
            if(imageUrl == null){
                String title = this.title;
                String body = this.body;
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Uses the launcher mipmap as small icon, while the fallback path uses
                // logo_kinder.
                NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "Kinder House")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setSound(defaultUri).setContentIntent(pendingIntent);
                notificationManager.notify(0, notification.build());
            }else{
                // The Runnable reads title and body from the fields when it runs, not when it is
                // created. notificationManager is captured because it is effectively final.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // a potentially  time consuming task
                        try {
                            sendNotificationWithImage(MyFirebaseMessaging.this,title,body,notificationManager);
                        } catch (Exception e) {
                            // Catching here keeps an exception from reaching the thread's uncaught
                            // handler; it is only printed.
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }
    }

    /**
     * Runs on the worker thread: it downloads the image at instance.imageUrl, decodes it, and
     * posts a big-picture notification that reuses the bitmap as its large icon. If the URL is
     * malformed or the connection fails, the exception is printed and bmp stays null. decodeStream
     * also returns null for data it cannot decode, and the notification is posted either way.
     */
    public static void sendNotificationWithImage(MyFirebaseMessaging instance,String title , String body ,NotificationManager notificationManager)  {

        Bitmap bmp = null;


        try {
            URL url = new URL(instance.imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bmp = BitmapFactory.decodeStream(input);
        } catch(MalformedURLException e){
            e.printStackTrace();
        } catch(IOException e){
            e.printStackTrace();
        }

        // In the expanded view, title and body sit above the picture as big title and summary. The
        // collapsed view uses setContentTitle and setContentText below.
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.setBigContentTitle(title);
        style.setSummaryText(body);
        style.bigPicture(bmp);

        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(instance, "Kinder House")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bmp)
                .setStyle(style)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(defaultUri).setContentIntent(instance.pendingIntent);

        // Same id 0 as the other paths, so this replaces any text-only notification already shown
        // for an earlier message.
        notificationManager.notify(0, builder.build());

    }

}
