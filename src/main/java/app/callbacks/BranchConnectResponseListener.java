/*
 * Handles the string reply to the branch contact request. It parses a JSON object, reads its
 * "Info" array and replaces the cached BranchConnect rows with the entries received. It then
 * writes the contact values into the BranchInfo screen's text views and enables its three contact
 * buttons. A reply that is not JSON or lacks "Info" goes to BranchInfoErrorListener as a
 * ParseError, and the screen and cache are left untouched. The shared BranchInfo fields serve both
 * as the parse target and as the source for the views, so later entries overwrite earlier ones.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.albelio.ixrafen.Ui.BranchInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BranchConnectResponseListener implements com.android.volley.Response.Listener {
    public final BranchInfo branchInfo;

    public BranchConnectResponseListener(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
    }

    @Override
    public final void onResponse(Object response) {
        String result_string = (String)response;

        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(result_string);
            jsonArray = jsonObject.getJSONArray("Info");
        } catch (JSONException e) {
            e.printStackTrace();
            new BranchInfoErrorListener(branchInfo).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }

        JSONObject json_data = null;

        // The table is cleared only after the outer parse has succeeded. An empty "Info" array
        // still empties the table, while the fields keep whatever values they held before.
        branchInfo.dbHelper.clearTable("BranchConnect");

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                json_data = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                json_data = null;
            }
            try {

                // Read only as a presence check: a missing "Id" throws JSONException before any
                // field is overwritten or a row is inserted, so that entry is skipped.
                json_data.getString("Id");
                branchInfo.telegramUrl = json_data.getString("Telegram");
                branchInfo.facebookUrl = json_data.getString("Facebook");
                branchInfo.whatsappPhone = json_data.getString("WhatsApp");
                branchInfo.dbHelper.insertBranchConnect(branchInfo.telegramUrl, branchInfo.facebookUrl, branchInfo.whatsappPhone);
            }
            catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevUser1", "sas");
            }
        }
        // The views show what the last fully parsed entry left in the fields; with two valid
        // entries, the second one's values are shown.
        branchInfo.facebookText.setText(branchInfo.telegramUrl);
        branchInfo.telegramText.setText(branchInfo.facebookUrl);
        branchInfo.whatsappText.setText(branchInfo.whatsappPhone);

        branchInfo.facebookButton.setEnabled(true);
        branchInfo.telegramButton.setEnabled(true);
        branchInfo.whatsappButton.setEnabled(true);
        branchInfo.progressBar.setVisibility(View.INVISIBLE);
    }
}
