/*
 * Handles the string reply to the notification history request. It reads the "Notification" array,
 * rebuilds the screen's notifications list, refreshes the cached NotificationHistory table, binds
 * a new NotificationAdapter and hides the progress bar. A reply that is not JSON or lacks the
 * array goes to NotificationErrorListener as a ParseError before anything is changed.
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.albelio.ixrafen.Ui.NotificationHistory;

import app.model.Notification;
import app.products.NotificationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationResponseListener implements com.android.volley.Response.Listener {
    public final NotificationHistory history;

    @Override
    public final void onResponse(Object response) {
        String result_string = (String)response;

        JSONArray jArray = null;
        try {
            JSONObject jObject= new JSONObject(result_string);
            jArray = jObject.getJSONArray("Notification");
        } catch (JSONException e) {
            e.printStackTrace();
            new NotificationErrorListener(history).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }

        JSONObject json_data = null;
        // The list is emptied before the entries are read, so an empty response shows nothing.
        history.notifications.clear();
        // The cache is wiped only when the reply has entries, so an empty reply keeps the stored
        // history.
        if(jArray.length() > 0) {
            history.dbHelper.clearTable("NotificationHistory");
        }

        for (int i = 0; i < jArray.length(); i++) {
            try {
                json_data = jArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                json_data = null;
            }
            try {

                // All five fields must be present; a missing one throws, and the entry is left out
                // of both the list and the cache.
                String id = json_data.getString("Id");
                String message = json_data.getString("Message");
                String title = json_data.getString("Title");
                String notificationDate = json_data.getString("NotificationDate");
                String img = json_data.getString("Img");
                Notification notification = new Notification(id, message, title, notificationDate, img);
                history.notifications.add(notification);

                // Only message, title and date are cached; the id and image stay in the in-memory
                // Notification alone.
                SQLiteDatabase db = history.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Message", message);
                values.put("Title", title);
                values.put("NotificationDate", notificationDate);
                db.insert("NotificationHistory", null, values);
            }
            catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevUser1", "sas");
            }
        }

        NotificationAdapter notificationAdapter = new NotificationAdapter(history.notifications);
        history.notificationsList.setAdapter(notificationAdapter);
        history.progressBar.setVisibility(View.INVISIBLE);
    }

    public NotificationResponseListener(NotificationHistory history) {
        this.history = history;
    }
}
