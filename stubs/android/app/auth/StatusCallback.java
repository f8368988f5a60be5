// Stand-in for a Firebase Auth internal (the status callback wrapper around its remote callbacks); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import android.os.RemoteException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;

public class StatusCallback {
    public final RemoteAuthCallbacks remote;
    public final Logger log = new Logger("StatusCallback");

    public StatusCallback(RemoteAuthCallbacks remote) {
        this.remote = remote;
    }

    public void onFailure(Status status) {
        try {
            remote.onFailure(status);
        } catch (RemoteException e) {
            log.e("RemoteException when sending failure result.", e);
        }
    }
}
