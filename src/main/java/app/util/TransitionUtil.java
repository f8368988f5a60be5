/*
 * Swaps the pending activity transition for a fade when given an Activity. Any other context, such
 * as an application context, is left alone.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

/** The screen transition run right after startActivity. */
public final class TransitionUtil {
    public static void applyTransition(Context ctx) {
        if (ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
