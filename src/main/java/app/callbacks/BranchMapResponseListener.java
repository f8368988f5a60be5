/*
 * Handles the string reply to the branch map request. It reads the "Branches" array, rebuilds the
 * cached BranchMap table from it, and places one marker at the coordinates of the last entry read,
 * then moves the camera there. Latitude, longitude and the location text pass through fields of
 * the shared BranchInfo, which act both as parse output and as input to the map and text view. A
 * reply that is not JSON or lacks "Branches" goes to BranchInfoConnectionErrorListener as a
 * ParseError before anything is cleared.
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.albelio.ixrafen.Ui.BranchInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BranchMapResponseListener implements com.android.volley.Response.Listener {
    public final BranchInfo branchInfo;

    @Override
    public final void onResponse(Object response) {
        String result_string = (String)response;

        JSONArray jArray = null;
        try {
            JSONObject jObject= new JSONObject(result_string);
            jArray = jObject.getJSONArray("Branches");
        } catch (JSONException e) {
            e.printStackTrace();
            new BranchInfoConnectionErrorListener(branchInfo).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }

        JSONObject json_data = null;

        Log.d("newLogM", "" + jArray.length());

        // The table is emptied only once the outer parse has worked; each entry that reads fully
        // then adds one row.
        branchInfo.dbHelper.clearTable("BranchMap");

        for (int i = 0; i < jArray.length(); i++) {
            try {
                json_data = jArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                json_data = null;
            }
            try {

                // All three strings are read before the insert, so an entry missing any of them
                // adds no row. Fields already assigned from that entry still keep their new
                // values.
                branchInfo.branchLatitude = json_data.getString("LatitudeMapLocation");
                branchInfo.branchLongitude = json_data.getString("LongitudeMapLocation");
                branchInfo.branchLocation = json_data.getString("BranchLocation");

                // insert to table
                SQLiteDatabase db = branchInfo.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Lon", branchInfo.branchLongitude);
                values.put("Lat", branchInfo.branchLatitude);
                // Only the coordinates are stored; the BranchLocation text lives in the field
                // alone.
                db.insert("BranchMap", null, values);
            }
            catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevUser1", "sas");
            }
        }
        branchInfo.locationText.setText(branchInfo.branchLocation);
        // Coordinates arrive as strings and are parsed here. With "31.9" and "35.2", the marker
        // sits at 31.9, 35.2 and the camera zooms to level 15 around it.
        LatLng currentLoc = new LatLng(Double.parseDouble(branchInfo.branchLatitude), Double.parseDouble(branchInfo.branchLongitude));
        MarkerOptions marker = new MarkerOptions();
        marker.position(currentLoc);
        marker.title("Toy Haven");

        branchInfo.map.addMarker(marker);
        branchInfo.map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLoc, 15.0F));
        branchInfo.progressBar.setVisibility(View.INVISIBLE);
    }
    public BranchMapResponseListener(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
    }
}
