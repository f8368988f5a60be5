// Stand-in for a Firebase Auth internal (the refresh-token request body); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public final class RefreshTokenRequest {
    public final String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
