/*
 * Restarts the about screen's auto-scroll timer on each page selection: any pending autoScrollTask
 * is removed from the handler and posted again to run 3000 ms later.
 */
package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.albelio.ixrafen.Ui.AboutApp;

public final class AboutAppPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final AboutApp app;

    public AboutAppPageChangeListener(AboutApp app) {
        super();
        this.app = app;
    }

    @Override
    public final void onPageSelected(int position) {
        app.handler.removeCallbacks(app.autoScrollTask);
        app.handler.postDelayed(app.autoScrollTask, 3000L);
    }
}
