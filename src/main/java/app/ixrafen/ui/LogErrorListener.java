/*
 * Volley error handler that logs the error text under the nbnm tag and prints its stack trace.
 */
package app.ixrafen.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LogErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError e) {
        Log.d("nbnm", e.toString());
        e.printStackTrace();
    }
}
