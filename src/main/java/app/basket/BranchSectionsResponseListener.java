/*
 * Parses a sections reply for SectionsFragment. It reads the "MainSections" array, rebuilds the
 * fragment's sections list in place, then installs a new SectionCardAdapter and hides the progress
 * bar. A body that is not a JSON object holding that array goes to ConnectionErrorListener as a
 * ParseError, so parse failures and network failures end on the same error path.
 */
package app.basket;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Outlet;
import app.products.SectionCardAdapter;

/**
 * Reads the reply only. Unlike SectionsResponseListener, it writes nothing to the database.
 */
public final class BranchSectionsResponseListener implements com.android.volley.Response.Listener {
    public final SectionsFragment fragment;

    public BranchSectionsResponseListener(SectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        JSONArray sections = null;
        try {
            sections = new JSONObject(body).getJSONArray("MainSections");
        } catch (JSONException e) {
            e.printStackTrace();
            // The parse failure is wrapped as a Volley ParseError and handed to an error listener
            // of the same kind the request uses. The method then returns before touching the list.
            new ConnectionErrorListener(this.fragment).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }
        // The list is cleared only after the outer parse succeeds, so a malformed reply leaves the
        // previously shown sections intact.
        this.fragment.sections.clear();
        Log.d("newLogM", "" + sections.length());
        for (int index = 0; index < sections.length(); index++) {
            JSONObject item = null;
            try {
                item = sections.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Builds one Outlet per entry. An entry missing any of the eight fields is logged
                // and skipped.
                this.fragment.sections.add(new Outlet(item.getString("Id"), item.getString("Name"), item.getString("PictureLink"), item.getString("SectionRankingNumber"), item.getString("BranchId"), item.getString("IsClosed"), item.getString("StartTime"), item.getString("EndTime")));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevTag1", "sas");
            }
        }
        // The sections screen passes false here, while the home tab passes true.
        this.fragment.sectionsAdapter = new SectionCardAdapter(this.fragment.sections, false);
        this.fragment.sectionsList.setAdapter(this.fragment.sectionsAdapter);
        // The progress bar is hidden last, so it stays visible if setting up the adapter throws.
        this.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
