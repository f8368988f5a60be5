// Stand-in for a Firebase Auth internal (its user factory); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import app.account.SignedInUser;

public final class UserFactory {
    public static SignedInUser createUser(Object appConfig, Object accountInfo) {
        return new SignedInUser(appConfig, accountInfo);
    }
}
