/*
 * Completes email sign-up by reading a userId array from the JSON reply into the SignUp activity.
 * An id of -1 is treated as a rejected duplicate; any other id leads to a session user, saved id,
 * name, email and phone in the IxraFen preferences, and MainActivity. Malformed JSON or an empty
 * array shows a generic error toast and stops early.
 */
package registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.model.User;
import com.android.volley.Response;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.Registiration.SignUp;
import common.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignUpResponseListener implements Response.Listener {
    public final SignUp activity;
    public final String email;
    public final String name;
    public final String phone;

    public SignUpResponseListener(SignUp activity, String email, String name, String phone){
        this.activity = activity;
        this.email = email;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public final void onResponse(Object response){
        String responseString = (String) response;
        // The pending list is cleared before parsing, so it is empty on every path, failures
        // included.
        this.activity.pendingItems.clear();
        JSONArray list = null;
        try {
            JSONObject jsonResponse = new JSONObject(responseString);
            list = jsonResponse.getJSONArray("userId");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "هناك خطأ", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        if (list.length() == 0) {
            Toast.makeText(this.activity, "هناك خطأ", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            return;
        } else {

            // Each row overwrites userId; with rows 12 and then -1, the final value is -1 and the
            // duplicate branch runs.
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = null;
                try {
                    row = list.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // A row without userId is logged and skipped, and the activity keeps its
                    // earlier value, which then decides the branch below.
                    this.activity.userId = Integer.valueOf(row.getString("userId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // -1 means the server rejected the account as a duplicate
        if (this.activity.userId == -1) {
            Toast.makeText(this.activity, "اسم المستخدم أو الإيميل موجود مسبقاً", Toast.LENGTH_SHORT).show();
            this.activity.progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Only email and id go into the session user; name and phone live in preferences
            // alone.
            User user = new User();
            user.setEmail(this.email);
            user.setId(this.activity.userId);
            UserSession.currentUser = user;

            SharedPreferences pref = this.activity.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("userId", this.activity.userId);
            editor.putString("userNameF", this.name);
            editor.putString("userEmail", this.email);
            // Only this path stores userPhone; the login listeners write id, name and email but no
            // phone.
            editor.putString("userPhone", this.phone);
            editor.apply();

            this.activity.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this.activity, "تم إنشاء حساب بنجاح!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
            this.activity.startActivity(intent);
            // Finishing SignUp keeps Back from MainActivity off the sign-up form.
            this.activity.finish();
        }

    }
}
