package app.callbacks;

import com.albelio.ixrafen.Ui.BranchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends page ConnectWithUs to the shared routing endpoint; the branch id is read from the screen
 * when parameters are built.
 */
public final class ConnectWithUsRequest extends g1.i {
    public final BranchInfo branchInfo;
    @Override
    public final Map<String, String> k() {
        HashMap params = android.support.v4.media.a_2.l("page", "ConnectWithUs");
        params.put("branchId", String.valueOf(branchInfo.branchId));
        return params;
    }
    public ConnectWithUsRequest(BranchInfo branchInfo, f1.p_2.b_2 listener, f1.p_2.a_2 errorListener) {
        super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", listener, errorListener);
        this.branchInfo = branchInfo;
    }
}
