// Stand-in for a Firebase Auth internal (the remote callbacks interface of its service); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import android.os.RemoteException;
import com.google.android.gms.common.api.Status;

public interface RemoteAuthCallbacks {
    void onFailureWithCredential(CredentialFailure failure) throws RemoteException;

    void onFailure(Status status) throws RemoteException;
}
