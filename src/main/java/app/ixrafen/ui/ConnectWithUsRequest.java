package app.ixrafen.ui;

import com.albelio.ixrafen.MainActivity;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public final class ConnectWithUsRequest extends com.android.volley.toolbox.StringRequest {
    public final MainActivity activity;

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>(java.util.Collections.singletonMap("page", "ConnectWithUs"));
        // branchId is read when getParams() builds the parameters, not when the request is created, so the
        // value current at that moment is used.
        params.put("branchId", String.valueOf(this.activity.branchId));
        return params;
    }

    public ConnectWithUsRequest(MainActivity activity, Response.Listener callback, Response.ErrorListener errorListener) {
        super(Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", callback, errorListener);
        this.activity = activity;
    }
}
