/*
 * Handles the reply to an email and password login, which is expected to be JSON with a User array
 * of full rows. Each fully parsed row becomes the session user, its id, name and email are saved
 * in the IxraFen preferences, and MainActivity starts. A reply that is not valid JSON is routed to
 * LoginErrorListener, and an empty array is treated as wrong credentials.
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

public final class LoginUserListener implements Response.Listener {
    public final Login activity;

    public LoginUserListener(Login activity){
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response){
        String idText;
        int Id;
        String password;
        String Email;
        String token;
        String date;
        String string_response = (String)response;
        // the response carries the password, so only its length is logged
        Log.d("myResponse", "" + string_response.length());
        JSONArray list = null;
        try {
            JSONObject Response = new JSONObject(string_response);
            list = Response.getJSONArray("User");
        } catch (Throwable e) {
            e.printStackTrace();
            new LoginErrorListener(this.activity).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }
        // An empty array means no account matched the entered details; the spinner is hidden after
        // the branch.
        if (list.length() == 0) {
            Toast.makeText(this.activity, "المعلومات المدخلة خاطئة", Toast.LENGTH_SHORT).show();
        } else {

            // The whole success path sits inside the loop and runs once for each row whose fields
            // all parse.
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = null;
                try {
                    row = list.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // All six keys must be present; a missing one throws JSONException, which
                    // skips this row and leaves the user on Login.
                    idText = row.getString("Id");
                    String Name = row.getString("Name");
                    password = row.getString("Password");
                    Email = row.getString("Email");
                    token = row.getString("Token");
                    date = row.getString("Date");
                    Id = Integer.parseInt(idText);

                    User user;
                    // Unlike the sign-up paths, this session user also carries the server's name,
                    // password, date and token.
                    user = new User(Name, password, null, Email, date, token, Id);
                    SharedPreferences pref = this.activity.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("userId", Integer.parseInt(idText));
                    editor.putString("userNameF", Name);
                    editor.putString("userEmail", Email);
                    editor.apply();
                    Log.d("userId", idText);


                    UserSession.currentUser = user;
                    Toast.makeText(this.activity, "تم تسجيل الدخول بنجاح", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this.activity, MainActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("JaneDoe1", "sas");
                }
            }
        }
        // This is reached on every parsed path, so the spinner stops whether the login succeeded,
        // matched nothing or had only incomplete rows.
        this.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
