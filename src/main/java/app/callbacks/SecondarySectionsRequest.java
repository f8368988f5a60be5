package app.callbacks;

import com.albelio.ixrafen.Ui.SectionProducts;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the secondary sections of one main section in one branch, under page SecondarySections.
 */
public final class SecondarySectionsRequest extends g1.i {
    public final SectionProducts products;
    @Override
    public final Map<String, String> k() {
        HashMap params = android.support.v4.media.a_2.l("page", "SecondarySections");
        params.put("branchId", String.valueOf(products.branchId));
        // Already a String, the same value the response listener uses to delete cached rows.
        params.put("mainSectionId", products.mainSectionId);
        return params;
    }
    public SecondarySectionsRequest(SectionProducts products, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.products = products;
    }
}
