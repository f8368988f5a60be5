package app.ixrafen.ui;

import com.albelio.ixrafen.MainActivity;

import f1.p_2;

import java.util.HashMap;
import java.util.Map;

public final class ConnectWithUsRequest extends g1.i {
    public final MainActivity activity;

    @Override
    public Map<String, String> k() {
        HashMap params = android.support.v4.media.a_2.l("page", "ConnectWithUs");
        // branchId is read when k() builds the parameters, not when the request is created, so the
        // value current at that moment is used.
        params.put("branchId", String.valueOf(this.activity.branchId));
        return params;
    }

    public ConnectWithUsRequest(MainActivity activity, p_2.b_2 callback, p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", callback, errorListener);
        this.activity = activity;
    }
}
