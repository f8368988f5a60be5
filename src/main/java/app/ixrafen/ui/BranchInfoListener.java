/*
 * Handles the branch contact response: it parses the Info array, empties the BranchConnect table,
 * then for each entry stores its Telegram, Facebook and WhatsApp values on the activity and
 * inserts them as a row.
 */
package app.ixrafen.ui;

import android.util.Log;

import com.albelio.ixrafen.MainActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BranchInfoListener implements Response.Listener {
    public final MainActivity activity;

    public BranchInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONObject(response).getJSONArray("Info");
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here, before the table is cleared, keeps the existing rows when the
            // response cannot be parsed.
            return;
        }
        // Clearing before the loop leaves the table holding only this response's entries.
        this.activity.dbHelper.clearTable("BranchConnect");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The Id value is discarded, but reading it makes an entry without Id throw and be
                // skipped before any field is set.
                jsonObject.getString("Id");
                this.activity.telegramLink = jsonObject.getString("Telegram");
                this.activity.facebookLink = jsonObject.getString("Facebook");
                this.activity.phoneNumber = jsonObject.getString("WhatsApp");
                // After the loop, the activity's link and phone fields hold the values of the last
                // entry that parsed.
                this.activity.dbHelper.insertBranchConnect(this.activity.telegramLink, this.activity.facebookLink, this.activity.phoneNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevLog1", "sas");
            }
        }
    }
}
