/*
 * Handles the string reply to the secondary sections request. It reads the "SecondarySections"
 * array, rebuilds the screen's secondarySections list, refreshes the cached rows for the current
 * main section and installs a SectionListAdapter on the sections recycler. The adapter also
 * receives the screen's product recycler, progress bar, product adapter, favorite ids, user id and
 * branch id, linking the section list to the product list. A reply that is not JSON or lacks the
 * array goes to SectionProductsErrorListener as a ParseError before anything changes.
 */
package app.callbacks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import app.model.Department;
import app.products.SectionListAdapter;

import com.albelio.ixrafen.Ui.SectionProducts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SectionProductsResponseListener implements com.android.volley.Response.Listener {
    public final SectionProducts products;

    @Override
    public final void onResponse(Object response) {
        String result_string = (String)response;
        Log.d("respo", result_string);

        JSONArray jArray = null;
        try {
            JSONObject jObject = new JSONObject(result_string);
            jArray = jObject.getJSONArray("SecondarySections");
        } catch (JSONException e) {
            e.printStackTrace();
            new SectionProductsErrorListener(products).onErrorResponse(new com.android.volley.ParseError(e));
            return;
        }

        JSONObject json_data = null;
        products.secondarySections.clear();
        // Only rows tagged with the current mainSectionId are deleted, and only when the reply has
        // entries. Cached sections of other main sections survive, and an empty reply keeps this
        // section's rows.
        if(jArray.length() > 0) {
            products.dbHelper.deleteRows("SecondarySections", "MainSectionNumber", new String[]{products.mainSectionId});
        }

        Log.d("newLogM", "" + jArray.length());

        for (int i = 0; i < jArray.length(); i++) {
            try {
                json_data = jArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
                json_data = null;
            }
            try {

                // An entry missing Id, Name or BranchId throws here and is neither listed nor
                // cached.
                String id = json_data.getString("Id");
                String name = json_data.getString("Name");
                String branchId = json_data.getString("BranchId");
                Department department = new Department(id, name, branchId);
                products.secondarySections.add(department);

                // insert to table
                SQLiteDatabase db = products.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("ID", id);
                values.put("Name", name);
                values.put("BranchId", branchId);
                // Each row is tagged with mainSectionId, which is the key the delete above matches
                // on.
                values.put("MainSectionNumber", products.mainSectionId);
                db.insert("SecondarySections", null, values);

            }
            catch (JSONException e) {
                e.printStackTrace();
                Log.d("DevUser1", "sas");
            }
        }

        // The adapter is built over the same secondarySections list just filled, and the screen's
        // shared views and ids are passed in as they are now.
        SectionListAdapter sectionListAdapter = new SectionListAdapter(products, products.secondarySections, products.productsRecycler, products.progressBar, products.productsAdapter, products.favoriteIds, products.userId, products.branchId);
        products.secondarySectionsRecycler.setAdapter(sectionListAdapter);
        products.progressBar.setVisibility(View.INVISIBLE);
    }
    public SectionProductsResponseListener(SectionProducts products) {
        this.products = products;
    }
}
