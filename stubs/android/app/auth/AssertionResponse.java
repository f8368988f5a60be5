// Stand-in for a Firebase Auth internal (the verify-assertion reply); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import credentials.ProviderCredential;

public class AssertionResponse {
    public boolean needsConfirmation;
    public String errorMessage;
    public String email;
    public String tenantId;
    public String refreshToken;
    public String idToken;
    public long expiresIn;
    public String providerId;
    public String rawUserInfo;
    public Boolean isNewUser;
    public ProviderCredential credential;

    public ProviderCredential getCredential() {
        return credential;
    }
}
