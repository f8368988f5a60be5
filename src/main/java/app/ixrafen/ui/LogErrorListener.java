package app.ixrafen.ui;

import android.util.Log;

import f1.p_2;
import f1.s_2;

/**
 * Logs a request error and its stack trace. Nothing is shown to the user.
 */
public final class LogErrorListener implements p_2.a_2 {
    @Override
    public void a(s_2 e) {
        Log.d("nbnm", e.toString());
        e.printStackTrace();
    }
}
