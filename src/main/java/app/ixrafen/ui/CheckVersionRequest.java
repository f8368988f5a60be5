package app.ixrafen.ui;

import f1.p_2;

import java.util.HashMap;
import java.util.Map;

public final class CheckVersionRequest extends g1.i {
    @Override
    public Map<String, String> k() {
        // Sends only the CheckVersion page name, with no branch or barcode values.
        HashMap params = android.support.v4.media.a_2.l("page", "CheckVersion");
        return params;
    }

    public CheckVersionRequest(p_2.b_2 callback, p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", callback, errorListener);
    }
}
