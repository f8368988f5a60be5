/*
 * Fills the UpdateMyInfo form from the MyInfo reply by reading its Info array. Each row's name,
 * phone, email and password are copied into the activity's loaded fields, and name, email and
 * phone are mirrored into the local User table. The edit fields then show the last row's values
 * and saving is enabled. If the JSON cannot be parsed, only the progress bar is hidden, and the
 * form and save button stay as they were.
 */
package registration;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.albelio.ixrafen.Registiration.UpdateMyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfoLoadListener implements Response.Listener {
    public final UpdateMyInfo activity;

    @Override
    public final void onResponse(Object response) {
        String string_response = (String)response;
        // the response carries the password, so only its length is logged
        Log.d("azqpoi", "" + string_response.length());
        JSONArray array = null;
        try {
            JSONObject jsonResponse = new JSONObject(string_response);
            array = jsonResponse.getJSONArray("Info");
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            return;
        }
        // The in-memory list and the local table are emptied only after the reply has parsed, so a
        // bad reply keeps the previously cached rows.
        this.activity.userInfoList.clear();
        // empties the local User table before it is filled again from the response
        this.activity.userInfoStore.clearTable("User");

        Log.d("newLogM", "" + array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject json_object = null;

            try {
                json_object = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.activity.loadedName = json_object.getString("Name");
                this.activity.loadedPhone = json_object.getString("PhoneNumber");
                this.activity.loadedEmail = json_object.getString("Email");
                this.activity.loadedPassword = json_object.getString("Password");
                // Each complete row inserts one User row; the password stays in memory on the
                // activity and is never written to the table.
                SQLiteDatabase writableDatabase = this.activity.userInfoStore.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Email", this.activity.loadedEmail);
                values.put("Name", this.activity.loadedName);
                values.put("PhoneNumber", this.activity.loadedPhone);
                writableDatabase.insert("User", null, values);

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("JaneDoe1", "sas");
            }
        }
        // The fixed password marker sent by FacebookSignUpRequest is shown as an empty field, so
        // Facebook accounts see no password.
        if (this.activity.loadedPassword.equals("facebook")) {
            this.activity.passwordEditText.setText("");
        } else {
            this.activity.passwordEditText.setText(this.activity.loadedPassword);
        }
        this.activity.emailEditText.setText(this.activity.loadedEmail);
        this.activity.nameEditText.setText(this.activity.loadedName);
        this.activity.phoneEditText.setText(this.activity.loadedPhone);
        // Saving is enabled here only once the edit fields hold the loaded values.
        this.activity.saveButton.setEnabled(true);
        this.activity.progressBar.setVisibility(View.INVISIBLE);
    }

    public UpdateInfoLoadListener(UpdateMyInfo activity){
        this.activity = activity;
    }
}
