// Stand-in for a Firebase Auth internal (a failure result carrying a credential); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import com.google.android.gms.common.api.Status;
import credentials.ProviderCredential;

public final class CredentialFailure {
    public final Status status;
    public final ProviderCredential credential;
    public final String email;
    public final String tenantId;

    public CredentialFailure(Status status, ProviderCredential credential, String email, String tenantId) {
        this.status = status;
        this.credential = credential;
        this.email = email;
        this.tenantId = tenantId;
    }
}
