package app.basket;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the slider pictures: the "SelectCssImages" page, the same ads as the About carousel.
 */
public final class SliderRequest extends com.android.volley.toolbox.StringRequest {
    public final HomeFragment fragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "SelectCssImages");
        return params;
    }

    public SliderRequest(HomeFragment fragment, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.fragment = fragment;
    }
}
