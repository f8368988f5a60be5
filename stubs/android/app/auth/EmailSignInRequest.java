// Stand-in for a Firebase Auth internal (the email sign-in request body); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public final class EmailSignInRequest {
    public final String email;
    public final String password;
    public final String tenantId;

    public EmailSignInRequest(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }
}
