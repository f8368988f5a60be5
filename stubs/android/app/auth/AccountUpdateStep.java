// Stand-in for a Firebase Auth internal (a set-account-info step); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public final class AccountUpdateStep {
    public final CredentialClient client;
    public final ProfileUpdate profileUpdate;
    public final UserRecord userRecord;
    public final StatusCallback statusCallback;
    public final AccessToken token;
    public final AuthCallback callback;

    public AccountUpdateStep(CredentialClient client, ProfileUpdate profileUpdate, UserRecord userRecord, StatusCallback statusCallback, AccessToken token, AuthCallback callback) {
        this.client = client;
        this.profileUpdate = profileUpdate;
        this.userRecord = userRecord;
        this.statusCallback = statusCallback;
        this.token = token;
        this.callback = callback;
    }
}
