/*
 * Turns the "Ads" array of a Volley string reply into Advertisement items for AboutApp's image
 * ViewPager. The shared pageItems list is cleared and refilled, then a fresh AdsAdapter is built
 * over it and set on imageViewPager.
 */
package app.callbacks;

import android.util.Log;

import com.albelio.ixrafen.Ui.AboutApp;

import app.adapter.AdsAdapter;
import app.model.Advertisement;
import com.android.volley.Response;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdsResponseListener implements Response.Listener {

    public final AboutApp app;

    public AdsResponseListener(AboutApp app) {
        this.app = app;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        JSONArray elements = null;

        try {
            // If the reply lacks an "Ads" array, pageItems and the current adapter are left
            // untouched.
            elements = (new JSONObject(response)).getJSONArray("Ads");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        app.pageItems.clear();

        for (int i = 0; i < elements.length(); ++i) {
            JSONObject item = null;
            try {
                item = elements.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Id is read and discarded, so an element without it is skipped.
                item.getString("Id");
                String picLink = item.getString("PictureLink");
                String text = item.getString("Text");
                Log.d("assazq", text);

                Advertisement advertisement = new Advertisement(picLink, text);
                app.pageItems.add(advertisement);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Objects.requireNonNull(app);
        // A new adapter replaces the old one on each reply rather than being notified, so an empty
        // array shows an empty pager.
        app.dataSource = new AdsAdapter(app, app.pageItems);
        app.imageViewPager.setAdapter(app.dataSource);
    }
}
