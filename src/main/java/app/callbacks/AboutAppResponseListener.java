/*
 * Parses the about-screen reply of a Volley string request and pushes its contents into the
 * AboutApp screen and its local SQLite helper. The reply's "Css" array is walked element by
 * element. Each element's strings overwrite AboutApp's public contact fields and drive the logo,
 * slogan and footer views before being stored. A top-level parse failure and the normal end of the
 * loop both hide the progress bar.
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Ui.AboutApp;

import app.model.ContactLinks;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AboutAppResponseListener implements Response.Listener {

    public final AboutApp app;

    public AboutAppResponseListener(AboutApp app) {
        this.app = app;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        JSONArray elements = null;

        try {
            // A reply that is not JSON or has no "Css" array ends the call here. The progress bar
            // is hidden on this path because the loop, whose end normally hides it, is skipped.
            elements = (new JSONObject(response)).getJSONArray("Css");
        } catch (JSONException e) {
            e.printStackTrace();
            app.progressBar.setVisibility(View.INVISIBLE);
            return;
        }

        for (int i = 0; i < elements.length(); ++i) {
            JSONObject detailsObject = null;

            try {
                detailsObject = elements.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Id is read and discarded, so an element lacking it throws before any field is
                // assigned. Fields are assigned in order, so a key missing partway leaves the
                // earlier fields overwritten while this element's views, list entry and row are
                // skipped.
                detailsObject.getString("Id");
                app.techLeadPhone = detailsObject.getString("TechLeadPhone");
                app.facebookLink = detailsObject.getString("FacebookPage");
                app.telegramLink = detailsObject.getString("TelegramChanel");
                String logoUrl = detailsObject.getString("LogoLink");
                app.websiteUrl = detailsObject.getString("Website");
                app.companyManagerPhone = detailsObject.getString("ManagerPhone");
                app.appSlogan = detailsObject.getString("Slogan");
                app.footerText = detailsObject.getString("ViewPagerTitle");

                // The string "0" marks an absent value; here it selects the bundled logo_css
                // drawable instead of loading logoUrl through Glide.
                if (!logoUrl.equals("0")) {
                    // On API level 24 (N) and below, String.replace rewrites every "https" in the
                    // URL to "http", not just the scheme, before Glide loads it.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                        logoUrl = logoUrl.replace("https", "http");
                    }

                    Glide.with(app.getApplicationContext()).load(logoUrl.trim()).into(app.logoCss);
                } else {
                    app.logoCss.setImageResource(R.drawable.logo_css);
                }

                // A slogan of "0" falls back to a built-in two-line Arabic text.
                if (!app.appSlogan.equals("0")) {
                    app.sloganText.setText(app.appSlogan);
                } else {
                    app.sloganText.setText("تصمي\u0640\u0640\u0640\u0640\u0640م وبرمج\u0640\u0640\u0640\u0640ة\n تطبيقات موبايل و مواقع ويب");
                }

                // A footer of "0" leaves cssText as it was, with no fallback, yet "0" is still
                // stored in the row below.
                if (!app.footerText.equals("0")) {
                    app.cssText.setText(app.footerText);
                }

                // Each element is added to contactLinks and inserted as a new row, so an array of 3
                // elements adds 3 rows per reply.
                ContactLinks links = new ContactLinks(app.techLeadPhone, app.facebookLink, app.telegramLink, app.footerText);
                app.contactLinks.add(links);

                SQLiteOpenHelper sqLiteOpenHelper = app.helper;
                String techLeadPhone = app.techLeadPhone;
                String facebookLink = app.facebookLink;
                String telegramLink = app.telegramLink;
                String footerText = app.footerText;
                // The writable database is requested once per element. The row id returned by
                // insert is discarded.
                SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("WhatsNumber", techLeadPhone);
                contentValues.put("FacebookPage", facebookLink);
                contentValues.put("TelegramChannel", telegramLink);
                contentValues.put("TextCss", footerText);
                sqLiteDatabase.insert("AboutApp", null, contentValues);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("AppDebug1", "sas");
            }
        }

        // Reached after the loop however many elements were stored, including none.
        app.progressBar.setVisibility(View.INVISIBLE);
    }
}
