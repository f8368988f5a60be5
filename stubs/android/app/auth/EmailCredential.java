// Stand-in for a Firebase Auth internal (the email/password credential); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public final class EmailCredential {
    public final String email;
    public final String password;
    public final String tenantId;

    public EmailCredential(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }
}
