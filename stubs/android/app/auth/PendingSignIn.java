// Stand-in for a Firebase Auth internal (a pending sign-in); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public final class PendingSignIn {
    public final CredentialClient client;
    public final StatusCallback callback;

    public PendingSignIn(CredentialClient client, StatusCallback callback) {
        this.client = client;
        this.callback = callback;
    }
}
