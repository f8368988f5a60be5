/*
 * Finds a logo link for MyInfoFragment in a JSON reply's "Ads" array and shows it in the
 * fragment's logo view. Each readable entry's "LogoLink" overwrites fragment.logoLink, so the last
 * one wins. A link of "0", or an empty array, falls back to the bundled logo drawable. If the
 * outer body cannot be parsed, the method returns and leaves the view untouched.
 */
package app.basket;

import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.albelio.ixrafen.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogoResponseListener implements com.android.volley.Response.Listener {
    public final MyInfoFragment fragment;

    public LogoResponseListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        String res = (String) response;
        Log.d("res", res);

        JSONArray ads = null;
        try {
            JSONObject reader = new JSONObject(res);
            ads = reader.getJSONArray("Ads");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = null;
            try {
                ad = ads.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // This is overwritten on every iteration: with three entries, the third entry's
                // link is the one displayed.
                fragment.logoLink = ad.getString("LogoLink");
                Log.d("asdasdzzz", fragment.logoLink);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevLog1", "sas");
            }
        }

        if (ads.length() > 0) {
            // "0" means no logo, and any other string is loaded as a URL.
            if (!fragment.logoLink.equals("0")) {
                String logo = fragment.logoLink;

                // On API 24 and below the logo is requested over http
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    logo = logo.replace("https", "http");
                }

                // trim removes leading and trailing whitespace so that Glide receives the bare
                // URL.
                com.bumptech.glide.Glide.with(fragment.context).load(logo.trim()).into(fragment.logoImage);
                Log.d("asdasdzzz", "azz");
            } else {
                try {
                    // Failures here are swallowed. This includes getResources throwing
                    // IllegalStateException when the fragment is no longer attached.
                    fragment.logoImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.logo_css));
                    Log.d("asdasdzzz", "azxx");
                } catch (Throwable ignored) {
                }
            }
        } else {
            try {
                fragment.logoImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.logo_css));
                Log.d("asdasdzzz", "azxx");
            } catch (Throwable ignored) {
            }
        }
    }
}
