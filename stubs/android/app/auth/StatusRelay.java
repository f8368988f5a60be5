// Stand-in for a Firebase Auth internal (a status relay); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public final class StatusRelay {
    public final StatusCallback statusCallback;
    public final int kind;

    public StatusRelay(StatusCallback statusCallback, int kind) {
        this.statusCallback = statusCallback;
        this.kind = kind;
    }
}
