package app.basket;

import java.util.Map;

public final class SelectLogoRequest extends g1.i {
    public SelectLogoRequest(f1.p_2.b_2 responseListener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", responseListener, errorListener);
    }

    @Override
    public final Map<String, String> k() {
        return android.support.v4.media.a_2.l("page", "SelectLogoInSettings");
    }
}
