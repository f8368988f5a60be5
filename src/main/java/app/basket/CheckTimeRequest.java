package app.basket;

import java.util.Map;

public final class CheckTimeRequest extends g1.i {
    public final BasketFragment fragment;

    public CheckTimeRequest(BasketFragment fragment,
                     f1.p_2.b_2 responseListener,
                     f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php",
                responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public final Map<String, String> k() {
        Map<String, String> params = android.support.v4.media.a_2.l("page", "checkTime");
        params.put("branchId", String.valueOf(fragment.branchId));
        return params;
    }
}
