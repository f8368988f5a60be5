/*
 * Handles the home sections reply. It parses the MainSections array and replaces both the
 * fragment's in-memory sections and the MainSections table with its items. It then shows them
 * through a new SectionCardAdapter and hides the progress bar. It relies on database,
 * categoriesList and progressBar being set by onCreateView.
 */
package app.basket;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Outlet;
import app.products.SectionCardAdapter;

public final class SectionsResponseListener implements com.android.volley.Response.Listener {
    public final HomeFragment fragment;

    public SectionsResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        JSONArray sections = null;
        try {
            // A reply that is not a JSON object with a MainSections array returns here, leaving
            // the list, the table and the grid as they were.
            sections = new JSONObject(body).getJSONArray("MainSections");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // From here on, an empty array still clears the list and the table and shows an empty
        // grid.
        this.fragment.sections.clear();
        // Replace the cached sections with the fresh ones
        this.fragment.database.clearTable("MainSections");
        int index = 0;
        while (index < sections.length()) {
            JSONObject item = null;
            try {
                item = sections.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // A missing field throws JSONException, so that item is skipped and the loop
                // continues; with three items where the second lacks EndTime, two outlets are
                // shown and stored.
                String id = item.getString("Id");
                String name = item.getString("Name");
                String pictureLink = item.getString("PictureLink");
                String rankingNumber = item.getString("SectionRankingNumber");
                String branchId = item.getString("BranchId");
                String isClosed = item.getString("IsClosed");
                String startTime = item.getString("StartTime");
                String endTime = item.getString("EndTime");
                Outlet outlet = new Outlet(id, name, pictureLink, rankingNumber, branchId, isClosed, startTime, endTime);
                this.fragment.sections.add(outlet);
                try {
                    // A database failure is swallowed, so the outlet is still shown even when it
                    // was not stored.
                    this.fragment.database.insertMainSection(id, name, pictureLink, rankingNumber, branchId, isClosed, startTime, endTime);
                } catch (Throwable ignored) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevTag1", "sas");
            }
            index++;
        }
        // The home tab passes true here, while BranchSectionsResponseListener passes false.
        this.fragment.sectionsAdapter = new SectionCardAdapter(this.fragment.sections, true);
        this.fragment.categoriesList.setAdapter(this.fragment.sectionsAdapter);
        this.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
