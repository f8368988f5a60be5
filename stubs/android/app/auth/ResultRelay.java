// Stand-in for a Firebase Auth internal (a result relay); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public final class ResultRelay {
    public final CredentialClient client;
    public final StatusCallback statusCallback;
    public final int kind;

    public ResultRelay(CredentialClient client, StatusCallback statusCallback, int kind) {
        this.client = client;
        this.statusCallback = statusCallback;
        this.kind = kind;
    }
}
