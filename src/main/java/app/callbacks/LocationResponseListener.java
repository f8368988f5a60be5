/*
 * Fills the LocationDetection screen with saved delivery locations from a Volley string reply. The
 * reply object supplies a "Locations" array plus "phone" and "PhoneRequest" strings. Each array
 * element becomes a Location in the static LocationDetection.locations list, which is then wrapped
 * in a new LocationAdapter on locationsList. A reply that fails to parse is passed to
 * LocationErrorListener as a ParseError.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.Ui.LocationDetection;

import app.model.Location;
import com.android.volley.Response;
import app.products.LocationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationResponseListener implements Response.Listener {

    public final LocationDetection detection;

    public LocationResponseListener(LocationDetection detection) {
        this.detection = detection;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        Log.d("response", response);
        JSONArray elements = null;

        try {
            // All three keys must be present. If "PhoneRequest" is the one missing, phoneNumber
            // has already been overwritten before control passes to the error listener.
            JSONObject jsonObject = new JSONObject(response);
            elements = jsonObject.getJSONArray("Locations");
            detection.phoneNumber = jsonObject.getString("phone");
            detection.phoneRequest = jsonObject.getString("PhoneRequest");
        } catch (JSONException e) {
            e.printStackTrace();
            new LocationErrorListener(detection).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }

        // The static list is cleared only after the top-level parse succeeds, so a malformed reply
        // keeps the previously loaded locations.
        LocationDetection.locations.clear();

        for (int i = 0; i < elements.length(); ++i) {
            JSONObject item = null;

            try {
                item = elements.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // locationId ends up holding the Id of the last element parsed.
                detection.locationId = item.getString("Id");
                String locationString = item.getString("LocationString");
                String locationName = item.getString("LocationName");

                Location location = new Location(locationName, locationString, detection.locationId);
                LocationDetection.locations.add(location);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("AppDebug1", "sas");
            }
        }

        // The empty-state text appears when no element was added, for example with an empty array
        // or when each element lacks one of its keys.
        if (LocationDetection.locations.size() == 0) {
            detection.emptyTextView.setVisibility(View.VISIBLE);
        } else {
            detection.emptyTextView.setVisibility(View.GONE);
        }

        // A new adapter is built for each reply and given the list, the RecyclerView, the progress
        // bar, totalPrice and the activity itself.
        RecyclerView.Adapter<LocationAdapter.LocationHolder> adapter = new LocationAdapter(LocationDetection.locations, detection.locationsList, detection.progressBar, detection.totalPrice, detection);
        detection.locationsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        detection.progressBar.setVisibility(View.INVISIBLE);
    }
}
