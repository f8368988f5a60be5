package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.albelio.ixrafen.Ui.LocationDetection;

/**
 * Error callback for location requests: logs the error message and shows the fixed Arabic message
 * as a long toast.
 */
public final class LocationErrorListener implements f1.p_2.a_2 {
    public final LocationDetection locationDetection;
    public LocationErrorListener(LocationDetection locationDetection) {
        this.locationDetection = locationDetection;
    }
    @Override public final void a(f1.s_2 error) {
        String message = error.getMessage();
        Log.d("errorLog", message);

        String errorMessage = "يرجى التأكد من الاتصال بالانترنت";
        Toast.makeText(this.locationDetection, errorMessage, Toast.LENGTH_LONG).show();
    }
}
