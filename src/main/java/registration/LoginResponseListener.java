/*
 * Handles the server reply to a Facebook sign-up, which is expected to be JSON with a userId
 * array. It stores the last id found on the Login activity, builds the session user, saves id,
 * name and email in the IxraFen preferences and opens MainActivity. If parsing fails or the array
 * is empty, it shows an error toast and stops before any session state is written.
 */
package registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.model.User;
import com.android.volley.Response;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.Registiration.Login;
import common.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseListener implements Response.Listener {
    public final Login activity;
    public final String email;
    public final String name;

    public LoginResponseListener(Login activity, String email, String name){
        this.activity = activity;
        this.email = email;
        this.name = name;
    }

    @Override
    public final void onResponse(Object response){
        String responseString = (String) response;
        Log.d("hmbbm", responseString);
        JSONArray list = null;
        // The pending list is cleared before parsing, so it is empty even when the reply turns out
        // to be malformed.
        this.activity.pendingItems.clear();
        try {
            JSONObject jsonResponse = new JSONObject(responseString);
            list = jsonResponse.getJSONArray("userId");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "هناك خطأ", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        // An empty array means the server returned no account, so nothing is saved and the user
        // stays on Login with the spinner stopped.
        if (list.length() == 0) {
            Toast.makeText(this.activity, "هناك خطأ", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            return;
        } else {

            // Each row overwrites userId, so the last row wins; for example, rows with ids 7 and 9
            // leave 9.
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = null;
                try {
                    row = list.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // If a row has no userId key, the exception is logged and the row is skipped,
                    // leaving the previous value in place.
                    this.activity.userId = Integer.valueOf(row.getString("userId"));
                    Log.d("myNewUserId", "" + this.activity.userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("JaneDoe1", "sas");
                }
            }
        }
        Log.d("hmbbma", "aas");
        // The session user carries only email and id here; the name is kept in preferences
        // instead.
        User user = new User();
        user.setEmail(this.email);
        user.setId(this.activity.userId);
        UserSession.currentUser = user;

        SharedPreferences pref = this.activity.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("userId", this.activity.userId);
        editor.putString("userNameF", this.name);
        editor.putString("userEmail", this.email);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // MainActivity can read the new values immediately.
        editor.apply();

        this.activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(this.activity, "تم تسجيل الدخول بنجاح", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        this.activity.startActivity(intent);
        // Finishing Login keeps Back from MainActivity off the login screen.
        this.activity.finish();
    }
}
