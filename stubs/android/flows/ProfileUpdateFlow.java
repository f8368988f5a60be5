// Stand-in for a Firebase Auth internal (a profile-update flow callback); firebase-auth is served by no registry here. Only what app/auth calls.
package flows;

import app.auth.AccessToken;
import app.auth.AuthCallback;
import app.auth.CredentialClient;
import app.auth.ProfileUpdate;
import app.auth.StatusCallback;

public final class ProfileUpdateFlow {
    public final CredentialClient client;
    public final AuthCallback callback;
    public final StatusCallback statusCallback;
    public final AccessToken token;
    public final ProfileUpdate profileUpdate;

    public ProfileUpdateFlow(CredentialClient client, AuthCallback callback, StatusCallback statusCallback, AccessToken token, ProfileUpdate profileUpdate) {
        this.client = client;
        this.callback = callback;
        this.statusCallback = statusCallback;
        this.token = token;
        this.profileUpdate = profileUpdate;
    }
}
