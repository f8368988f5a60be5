package app.basket;

import java.util.HashMap;
import java.util.Map;

public final class SpecialProductsRequest extends g1.i {
    public final HomeFragment fragment;

    /**
     * Parameters for this request. branchId is read when k() runs, so it is "-1" when preferences
     * hold no branch.
     */
    @Override
    public final Map<String, String> k() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "SpecialProducts");
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public SpecialProductsRequest(HomeFragment fragment, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.fragment = fragment;
    }
}
