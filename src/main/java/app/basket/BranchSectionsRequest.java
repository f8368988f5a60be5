package app.basket;

import java.util.HashMap;
import java.util.Map;

/**
 * Same "Sections" page as SectionsRequest, but branchId comes from SectionsFragment. The reply
 * goes to whichever listener is passed in.
 */
public final class BranchSectionsRequest extends g1.i {
    public final SectionsFragment fragment;

    @Override
    public final Map<String, String> k() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "Sections");
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public BranchSectionsRequest(SectionsFragment fragment, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.fragment = fragment;
    }
}
