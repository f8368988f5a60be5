/*
 * Volley request that POSTs a barcode lookup to the backend's Routing.php, sending page
 * ProductFrmBarCode, the barcode and the branch id saved in the IxraFen preferences.
 */
package app.ixrafen.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelio.ixrafen.MainActivity;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class BarcodeRequest extends com.android.volley.toolbox.StringRequest {
    public final MainActivity activity;
    public final String barcode;

    @Override
    public Map<String, String> getParams() {
        // The singleton map cannot be changed, so it is copied into a HashMap before more keys are
        // added.
        HashMap<String, String> params = new HashMap<>(java.util.Collections.singletonMap("page", "ProductFrmBarCode"));
        params.put("barcode", this.barcode);
        // Preferences are read when Volley builds the body, not at construction, and a missing
        // branchId is sent as "-1".
        SharedPreferences prefs = this.activity.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
        params.put("branchId", String.valueOf(prefs.getInt("branchId", -1)));
        return params;
    }

    public BarcodeRequest(MainActivity activity, Response.Listener callback, Response.ErrorListener errorListener, String barcodeValue) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", callback, errorListener);
        this.activity = activity;
        this.barcode = barcodeValue;
    }
}
