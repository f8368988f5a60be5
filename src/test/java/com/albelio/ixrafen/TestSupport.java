package com.albelio.ixrafen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

/** Starts the stub backend once per JVM and does what the app's init providers do on a device. */
public final class TestSupport {
    public static File dbFile;

    public static void init() throws Exception {
        if (System.getProperty("ixrafen.test.db") == null) {
            File db = File.createTempFile("backend", ".db");
            db.delete();
            Backend backend = Backend.start(0, db);
            System.setProperty("ixrafen.backend", "http://127.0.0.1:" + backend.port() + "/");
            System.setProperty("ixrafen.test.db", db.getPath());
        }
        dbFile = new File(System.getProperty("ixrafen.test.db"));
        // Retrofit delivers on the main looper when it sees Android's VM name, as on a device
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setExecutor(command -> { });
            FacebookSdk.sdkInitialize(app);
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", app); // each test has a new Application
    }

    private static HttpServer broken;

    /** Points the app at a server that answers every request with this body (as a failing PHP page does); null points it back. */
    public static void answerEverything(String body) throws Exception {
        if (broken != null) {
            broken.stop(0);
            broken = null;
        }
        if (body == null) {
            if (System.getProperty("ixrafen.test.backend") != null) {
                System.setProperty("ixrafen.backend", System.getProperty("ixrafen.test.backend"));
            }
            return;
        }
        System.getProperties().putIfAbsent("ixrafen.test.backend", System.getProperty("ixrafen.backend"));
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        broken.start();
        System.setProperty("ixrafen.backend", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
    }

    /** Idles the main looper until the condition holds (Volley, Retrofit and Glide answer there). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the window lay out the list, then asserts that the first row's views have a width and lie on screen. */
    public static void assertRowOnScreen(RecyclerView list, int... ids) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int screen = list.getRootView().getWidth();
        for (int id : ids) {
            View v = list.getChildAt(0).findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue("view " + id + " at " + at[0] + " width " + v.getWidth() + " of " + screen,
                    v.isShown() && v.getWidth() > 0 && at[0] >= 0 && at[0] + v.getWidth() <= screen);
        }
    }
}
