// Stand-in for a Firebase Auth internal (the sign-in listener); firebase-auth is served by no registry here. Only what app/auth calls.
package app.account;

public interface SignInListener {
    void onSignedIn(Object requestContext, SignedInUser user);
}
