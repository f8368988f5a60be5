package app.basket;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the "NewProducts" page for the fragment's branchId as read when the parameters are
 * built.
 */
public final class NewProductsRequest extends g1.i {
    public final HomeFragment fragment;

    @Override
    public final Map<String, String> k() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "NewProducts");
        params.put("branchId", String.valueOf(this.fragment.branchId));
        return params;
    }

    public NewProductsRequest(HomeFragment fragment, f1.p_2.b_2 callback, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", callback, errorListener);
        this.fragment = fragment;
    }
}
