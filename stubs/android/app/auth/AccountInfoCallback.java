// Stand-in for a Firebase Auth internal (the get-account-info reply callback); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import credentials.ProviderCredential;

public final class AccountInfoCallback {
    public final AuthCallback callback;
    public final String rawUserInfo;
    public final String providerId;
    public final Boolean isNewUser;
    public final ProviderCredential credential;
    public final StatusCallback statusCallback;
    public final AccessToken token;

    public AccountInfoCallback(AuthCallback callback, String rawUserInfo, String providerId, Boolean isNewUser, ProviderCredential credential, StatusCallback statusCallback, AccessToken token) {
        this.callback = callback;
        this.rawUserInfo = rawUserInfo;
        this.providerId = providerId;
        this.isNewUser = isNewUser;
        this.credential = credential;
        this.statusCallback = statusCallback;
        this.token = token;
    }
}
