/*
 * Handles the version-check response. It reads the Versions array, stores each row's Version into
 * the activity's latestVersion, and compares the result with the installed version code. When the
 * server's number is larger, it starts an ApkDownloadTask on the backend base URL. JSON errors are
 * printed and do not stop the comparison.
 */
package com.albelio.ixrafen;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckListener implements Response.Listener {
    public final MainActivity activity;

    public VersionCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object data) {
        String response = (String) data;
        try {
            // The root JSONObject
            JSONObject jsonObject = new JSONObject(response);

            // The jsonArray
            JSONArray jsonArray = jsonObject.getJSONArray("Versions");

            // Check the data in the logcat
            for (int i = 0; i < jsonArray.length(); i++) {
                Log.d("asdqqqaaz", jsonArray.length() + "");

                // Create a jsonObject and assign i'th position of jsonArray to it
                JSONObject row = null;
                try {
                    row = jsonArray.getJSONObject(i);
                    Log.d("asdqqqazx", jsonArray.length() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Fetch data from jsonObject
                try {
                    // Every row overwrites latestVersion, so the last readable row wins: rows with
                    // Version 5 then 7 leave 7. Id is read first, so a row missing Id skips its
                    // Version too.
                    String id = row.getString("Id");
                    activity.latestVersion = row.getInt("Version");
                    String notes = row.getString("Notes");
                    Log.d("azxaqqwe11", activity.latestVersion + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            PackageInfo pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            int versionCode = pinfo.versionCode;
            Log.d("sas021d", "asdsqq" + versionCode );
            Log.d("azxaqqwe", activity.latestVersion + "");

            // If no row was read, latestVersion keeps its earlier value, 0 on a new activity, and
            // no download starts.
            if (activity.latestVersion > versionCode) {
                MainActivity.ApkDownloadTask downloadTask = activity.new ApkDownloadTask();
                downloadTask.execute(Backend.url());
            }
        }catch (Throwable e){
            Log.d("ErrorFromPack", "PackageMangerError");
        }
    }
}
