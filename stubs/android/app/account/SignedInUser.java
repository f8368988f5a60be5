// Stand-in for a Firebase Auth internal (the signed-in user); firebase-auth is served by no registry here. Only what app/auth calls.
package app.account;

public final class SignedInUser {
    public final Object appConfig;
    public final Object accountInfo;

    public SignedInUser(Object appConfig, Object accountInfo) {
        this.appConfig = appConfig;
        this.accountInfo = accountInfo;
    }
}
