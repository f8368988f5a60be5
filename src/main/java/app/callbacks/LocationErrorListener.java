/*
 * Volley error callback for the LocationDetection screen. It writes the error's message to the
 * debug log, where concatenating with an empty string turns a null message into "null". It then
 * shows a fixed Arabic message in a long toast on that screen.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.albelio.ixrafen.Ui.LocationDetection;

public final class LocationErrorListener implements com.android.volley.Response.ErrorListener {
    public final LocationDetection locationDetection;
    public LocationErrorListener(LocationDetection locationDetection) {
        this.locationDetection = locationDetection;
    }
    @Override public final void onErrorResponse(com.android.volley.VolleyError error) {
        String message = error.getMessage();
        Log.d("errorLog", "" + message);

        String errorMessage = "يرجى التأكد من الاتصال بالانترنت";
        Toast.makeText(this.locationDetection, errorMessage, Toast.LENGTH_LONG).show();
    }
}
