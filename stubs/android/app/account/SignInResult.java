// Stand-in for a Firebase Auth internal (the sign-in result); firebase-auth is served by no registry here. Only what app/auth calls.
package app.account;

public final class SignInResult {
    public final SignedInUser user;

    public SignInResult(SignedInUser user) {
        this.user = user;
    }
}
