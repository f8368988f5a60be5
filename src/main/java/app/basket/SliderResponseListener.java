/*
 * Rebuilds the home slider from the "Ads" array. Each ad becomes an Advertisement in
 * fragment.sliderItems and a PictureLink/PhoneNumber row in the ViewPager table, which is emptied
 * first. The pager then gets a new AdsAdapter and the dots reset to page 0. A page-change callback
 * that moves the dots and re-posts home.runnable is registered only once per fragment, guarded by
 * dotsCreated.
 */
package app.basket;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.AdsAdapter;
import app.model.Advertisement;

/**
 * Handles the "Ads" reply on the home tab: refreshes the slider, its dots and the ViewPager cache.
 */
public final class SliderResponseListener implements com.android.volley.Response.Listener {
    public final HomeFragment fragment;

    public SliderResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        JSONArray ads = null;
        try {
            ads = new JSONObject(body).getJSONArray("Ads");
        } catch (JSONException e) {
            e.printStackTrace();
            // On an unparseable body the earlier slider items and cached rows are kept.
            return;
        }
        this.fragment.sliderItems.clear();
        this.fragment.database.clearTable("ViewPager");
        for (int index = 0; index < ads.length(); index++) {
            try {
                JSONObject item = ads.getJSONObject(index);
                // The Id is read and discarded, so an entry without it throws here and is skipped
                // along with its picture.
                item.getString("Id");
                Advertisement advertisement = new Advertisement(item.getString("PictureLink"), item.getString("Text"));
                this.fragment.sliderItems.add(advertisement);
                ContentValues values = new ContentValues();
                values.put("PictureLink", advertisement.PictureLink);
                values.put("PhoneNumber", advertisement.PhoneNumber);
                this.fragment.database.getWritableDatabase().insert("ViewPager", null, values);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevTag1", "sas");
            }
        }
        HomeFragment home = this.fragment;
        // This is false when the array was empty or every entry failed to parse.
        home.hasSliderItems = home.sliderItems.size() > 0;
        home.sliderAdapter = new AdsAdapter(home.activity, home.sliderItems);
        home.sliderPager.setAdapter(home.sliderAdapter);
        HomeFragment.updateDots(home, 0);
        // Without this guard, every reply would register one more callback, and each page change
        // would run the dot update and the re-post once per registration.
        if (!home.dotsCreated) {
            home.dotsCreated = true;
            home.sliderPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    HomeFragment.updateDots(home, position);
                    home.handler.removeCallbacks(home.runnable);
                    // Removing before posting keeps at most one pending run of home.runnable, due
                    // 3000 ms after the latest page change.
                    home.handler.postDelayed(home.runnable, 3000L);
                }
            });
        }
        home.progressBar.setVisibility(View.INVISIBLE);
    }
}
