package app.basket;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the "Sections" page for the home tab's branch. k() reads branchId when the request is
 * built, so branchId must be set before queueing.
 */
public final class SectionsRequest extends g1.i {
    public final HomeFragment fragment;

    @Override
    public final Map<String, String> k() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "Sections");
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public SectionsRequest(HomeFragment fragment, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.fragment = fragment;
    }
}
