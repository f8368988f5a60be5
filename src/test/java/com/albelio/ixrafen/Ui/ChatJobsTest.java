/*
 * Tests chat and notification history against the stub backend, reading its SQLite file directly
 * through row. setUp saves the backend URL and default locale and clears Chat.activeState.
 * tearDown stops any answerEverything server and puts those three back, so a test that points the
 * app at a closed port or an error server leaves later tests unaffected. user writes the
 * preferences the screens read: user id, branch 1 and display name.
 */
package com.albelio.ixrafen.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Service.MyFirebaseMessaging;
import com.albelio.ixrafen.TestSupport;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import app.database.DatabaseHelper;
import app.callbacks.ChatTokenResponseListener;
import app.model.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private String backend;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        TestSupport.init();
        backend = System.getProperty("ixrafen.backend");
        locale = Locale.getDefault();
        // activeState is static, so it is cleared on both sides of each test.
        Chat.activeState = "";
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.answerEverything(null);
        System.setProperty("ixrafen.backend", backend);
        Locale.setDefault(locale);
        Chat.activeState = "";
    }

    private static void user(int userId, String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId).putInt("branchId", 1).putString("userNameF", name).commit();
    }

    private static Chat openChat(boolean fromNotification) throws Exception {
        Chat chat = Robolectric.buildActivity(Chat.class, new Intent(RuntimeEnvironment.getApplication(), Chat.class)
                .putExtra("fromNotification", fromNotification)).setup().get();
        // Loading counts as done once the progress bar is INVISIBLE.
        TestSupport.idleUntil(() -> chat.progressBar.getVisibility() == View.INVISIBLE);
        return chat;
    }

    /**
     * Returns the first column of the first row, or null when there is none; args are bound by
     * position starting at 1.
     */
    private static String row(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + TestSupport.dbFile.getPath())) {
            PreparedStatement st = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    public void chatLoadsMessagesWithTimesAndFromCacheOffline() throws Exception {
        user(1, "Ahmad Ali");
        Chat chat = openChat(true);
        // User 1 has three messages on the backend, and each is shown and cached in the local
        // chats table.
        assertEquals(3, chat.messages.size());
        assertEquals(3, chat.messageList.getAdapter().getItemCount());
        assertEquals(3, new DatabaseHelper(chat).getChats().size());
        ChatMessage thanks = chat.messages.get(2);
        assertEquals("شكراً", thanks.getMessage());
        Calendar sent = Calendar.getInstance();
        // messageDate holds epoch milliseconds; the hour is read in the JVM's default time zone.
        sent.setTimeInMillis(Long.parseLong(thanks.getMessageDate()));
        assertEquals(12, sent.get(Calendar.HOUR_OF_DAY));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View customer = chat.messageList.getChildAt(0).findViewById(R.id.linearLayout_right);
        View shop = chat.messageList.getChildAt(1).findViewById(R.id.linearLayout_right);
        int[] customerAt = new int[2], shopAt = new int[2];
        customer.getLocationInWindow(customerAt);
        shop.getLocationInWindow(shopAt);
        // Rows 0 and 1 are a customer and a shop message; differing left and right edges and
        // background colors show the two kinds are laid out differently.
        assertTrue(customerAt[0] + customer.getWidth() != shopAt[0] + shop.getWidth() && customerAt[0] != shopAt[0]);
        assertNotEquals(((ColorDrawable) customer.getBackground()).getColor(), ((ColorDrawable) shop.getBackground()).getColor());
        // Opened with fromNotification true, back starts MainActivity.
        chat.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // Port 0 binds a free port, which closes when the try ends, so the backend URL then points
        // at a port nothing listens on.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("ixrafen.backend", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
        Chat offline = Robolectric.buildActivity(Chat.class).setup().get();
        // The second Chat fails to connect, shows the toast and falls back to the three cached
        // messages.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(3, offline.messageList.getAdapter().getItemCount());
        assertEquals("شكراً", offline.messages.get(2).getMessage());
    }

    @Test
    public void sendingStoresShowsAndPushesToTheBranch() throws Exception {
        user(2, "Sara");
        Chat chat = openChat(false);
        int before = chat.messages.size();
        ((EditText) chat.findViewById(R.id.messageEditText)).setText("hello");
        // Clicking top_btn_favorite sends the typed text; the message is shown at once, marked as
        // from the customer.
        chat.findViewById(R.id.top_btn_favorite).performClick();
        assertEquals(before + 1, chat.messageList.getAdapter().getItemCount());
        assertEquals("1", chat.messages.get(before).getIsFromCustomer());
        // The lambda cannot throw checked exceptions, so SQL failures are rethrown unchecked.
        TestSupport.idleUntil(() -> {
            try {
                return row("SELECT Topic FROM PushMessages WHERE Body = 'hello' AND UserId = '2'") != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The backend stored one customer message and queued a push to topic branch1 for
        // chatActivity, titled with a fixed prefix and the name "Sara".
        assertEquals("1", row("SELECT COUNT(*) FROM ChatMessages WHERE UserId = 2 AND BranchId = 1 AND Message = 'hello' AND IsFromCustomer = 1"));
        assertEquals("/topics/branch1", row("SELECT Topic FROM PushMessages WHERE Body = 'hello' AND UserId = '2'"));
        assertEquals("chatActivity", row("SELECT Activity FROM PushMessages WHERE Body = 'hello' AND UserId = '2'"));
        assertEquals("رسالة من:Sara", row("SELECT Title FROM PushMessages WHERE Body = 'hello' AND UserId = '2'"));
    }

    @Test
    public void messageBroadcastWhileChatIsOpenAppearsInIt() throws Exception {
        user(1, "Ahmad Ali");
        Chat chat = openChat(false);
        int before = chat.messages.size();
        // A push whose activity is chatActivity arrives while the chat is open.
        Robolectric.buildService(MyFirebaseMessaging.class).create().get().onMessageReceived(new RemoteMessage.Builder("x")
                .addData("title", "t").addData("body", "hi").addData("activity", "chatActivity").build());
        TestSupport.idleUntil(() -> chat.messages.size() == before + 1);
        assertEquals("hi", chat.messages.get(before).getMessage());
        assertEquals("0", chat.messages.get(before).getIsFromCustomer());
        assertEquals(before + 1, chat.messageList.getAdapter().getItemCount());
        NotificationManager nm = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pushed message is appended as a shop message (IsFromCustomer "0") and no
        // notification is posted.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void notificationHistoryShowsCachedThenBranchNotificationsNewestFirst() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("IxraFen", Context.MODE_PRIVATE).edit().putInt("branchId", 1).commit();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO NotificationHistory (Message, Title, NotificationDate) VALUES (?, ?, ?)", new Object[]{"old", "Cached", "2024-01-01 10:00"});
        // Only create() runs here, so the cached row is checked before the later lifecycle steps
        // bring the branch's notifications.
        ActivityController<NotificationHistory> controller = Robolectric.buildActivity(NotificationHistory.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationHistory.class).putExtra("fromNotification", true)).create();
        NotificationHistory history = controller.get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals("Cached", history.notifications.get(0).getTitle());
        assertEquals(1, list.getAdapter().getItemCount());
        controller.start().resume().visible();
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("New arrivals", history.notifications.get(0).getTitle());
        assertEquals("Summer sale", history.notifications.get(1).getTitle());
        // After the load the table holds two rows, so the server's two notifications replaced the
        // cached one.
        assertEquals("2", new DatabaseHelper(history).getReadableDatabase()
                .compileStatement("SELECT COUNT(*) FROM NotificationHistory").simpleQueryForString());
        history.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatAndNotificationsKeepTheirCacheWhenTheServerAnswersAnErrorPage() throws Exception {
        user(1, "Ahmad Ali");
        // Opening a chat first fills the cache with the three messages kept below.
        openChat(false);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO NotificationHistory (Message, Title, NotificationDate) VALUES (?, ?, ?)", new Object[]{"old", "Cached", "2024-01-01 10:00"});
        // From here every request gets the error page; the chat shows the toast and keeps its
        // three cached messages.
        TestSupport.answerEverything("<html>Server error</html>");
        Chat chat = Robolectric.buildActivity(Chat.class).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("يرجى التأكد من الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());
        assertEquals(3, chat.messageList.getAdapter().getItemCount());
        assertEquals(3, new DatabaseHelper(chat).getChats().size());
        // Hands an error page to the token listener directly; the test needs only that this does
        // not throw.
        new ChatTokenResponseListener(chat, "1", "hi").onResponse("<html>Server error</html>");

        NotificationHistory history = Robolectric.buildActivity(NotificationHistory.class).setup().get();
        // The history screen meets the error page too, shows a second toast and keeps its one
        // cached row.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Cached", history.notifications.get(0).getTitle());
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
