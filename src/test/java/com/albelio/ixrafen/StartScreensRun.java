/*
 * Drives a first launch through three activities in Robolectric with native graphics, passing each
 * started intent on to build the next screen. The splash's delayed start is released by advancing
 * the main looper's clock. The region chooser is filled with its first suggestion once its adapter
 * arrives. The main activity is waited on until the offer list has rows. After each screen, show
 * draws the window into a PNG under screensDir and prints the visible texts that collect gathers
 * from the view tree.
 */
package com.albelio.ixrafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.Ui.ChangeRegion;
import com.albelio.ixrafen.Ui.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A user's first start, run by StartRun: the splash, the region choice, the main screen. Each screen
 * is saved as a PNG in the build directory's screens/ folder and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreensRun {

    @Test
    public void firstStart() throws Exception {
        TestSupport.init();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash, "1-splash");
        // Advances the main looper's clock by 1.5 s so the splash's posted work runs and it starts
        // its next activity, whose intent is then read from the splash's shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        ChangeRegion region = Robolectric.buildActivity(ChangeRegion.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AutoCompleteTextView input = region.findViewById(R.id.editTxtEmployeeSection);
        // The region list arrives asynchronously, and getAdapter() would be null before then, so
        // the next line must wait for this.
        TestSupport.idleUntil(() -> input.getAdapter() != null);
        // Whatever the first suggestion is becomes the chosen region, so the button click below
        // has a value to accept.
        input.setText(input.getAdapter().getItem(0).toString());
        show(region, "2-region");
        region.findViewById(R.id.changeRegionButton).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(region).getNextStartedActivity()).setup().get();
        RecyclerView offers = main.findViewById(R.id.offerProductsRecyclerView);
        // Waits for at least one offer row; the loop below then keeps idling for 3 s more in 50 ms
        // steps, so replies that land later are drawn before the picture is taken.
        TestSupport.idleUntil(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        show(main, "3-main");
    }

    static void show(Activity activity, String name) throws Exception {
        // Idling first applies pending layout and posted work, so the decor view has its laid-out
        // size; createBitmap throws on a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = screensDir();
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + file);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    /** target/screens beside the resource apk named in test_config.properties (the build directory). */
    static File screensDir() throws Exception {
        Properties config = new Properties();
        // A missing resource gives a null stream, and load then throws, so this runs only where
        // the build has put that file on the test classpath.
        try (InputStream in = StartScreensRun.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // The folder is placed beside the apk named in the config: an apk at a/b/r.apk gives
        // a/b/screens.
        return new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screens");
    }

    static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so returning here prunes
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and newlines become spaces so each text prints on one line;
        // children are then visited in order, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
