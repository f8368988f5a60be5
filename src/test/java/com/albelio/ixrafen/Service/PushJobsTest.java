/*
 * Robolectric tests for how MyFirebaseMessaging turns data pushes into notifications. push()
 * clears the notification manager and hands the service a message with title, body and "activity"
 * data. It then reads the notification posted under id 0, or null when none was posted.
 * assertOpens checks that notification's text and that its content intent starts the expected
 * screen, flagged as coming from a notification. Chat.activeState is static and is reset around
 * each test because it changes whether chat pushes notify.
 */
package com.albelio.ixrafen.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.albelio.ixrafen.TestSupport;
import com.albelio.ixrafen.Ui.Chat;
import com.albelio.ixrafen.Ui.MyOrders;
import com.albelio.ixrafen.Ui.NotificationHistory;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private MyFirebaseMessaging service;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        Chat.activeState = "";
        service = Robolectric.buildService(MyFirebaseMessaging.class).create().get();
        nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        Chat.activeState = "";
    }

    private Notification push(String activity, String title, String body) {
        // Clearing first means a null result shows that this message posted nothing, not that an
        // earlier notification was left over.
        nm.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", title).addData("body", body)
                .addData("activity", activity).build());
        return shadowOf(nm).getNotification(0);
    }

    private static void assertOpens(Notification n, String title, String body, Class<?> target) {
        assertEquals(title, shadowOf(n).getContentTitle().toString());
        assertEquals(body, shadowOf(n).getContentText().toString());
        // The PendingIntent's saved intent is the one the notification starts when tapped.
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(target.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void pushesPostNotificationsThatOpenTheirScreens() {
        assertOpens(push("chatActivity", "C", "chat body"), "C", "chat body", Chat.class);
        assertOpens(push("orderActivity", "T", "B"), "T", "B", MyOrders.class);
        assertOpens(push("general", "G", "news"), "G", "news", NotificationHistory.class);
        // The notifications are posted on a channel with this id and maximum importance.
        assertEquals("Kinder House", nm.getNotificationChannel("Kinder House").getId());
        assertEquals(NotificationManager.IMPORTANCE_MAX, nm.getNotificationChannel("Kinder House").getImportance());
    }

    @Test
    public void whileChatIsOpenOnlyChatMessagesSkipTheNotification() {
        // A non-empty value marks the chat as open; then only "chatActivity" pushes stay silent,
        // while order and general pushes still notify.
        Chat.activeState = "here";
        assertEquals(null, push("chatActivity", "C", "hi"));
        assertOpens(push("orderActivity", "T", "B"), "T", "B", MyOrders.class);
        assertOpens(push("general", "G", "news"), "G", "news", NotificationHistory.class);
    }

    @Test
    public void dataPushWithoutActivityKeyIsDroppedWithoutACrash() {
        nm.cancelAll();
        // Same message with no "activity" key: the service must return normally and post nothing.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", "T").addData("body", "B").build());
        assertEquals(null, shadowOf(nm).getNotification(0));
    }
}
