package app.callbacks;

import com.albelio.ixrafen.Ui.BranchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends page Branches to the shared routing endpoint with the branch id read from the screen when
 * parameters are built.
 */
public final class BranchesRequest extends g1.i {
    public final BranchInfo branchInfo;
    @Override
    public final Map<String, String> k() {
        HashMap params = android.support.v4.media.a_2.l("page", "Branches");
        params.put("branchId", String.valueOf(branchInfo.branchId));
        return params;
    }
    public BranchesRequest(BranchInfo branchInfo, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.branchInfo = branchInfo;
    }
}
