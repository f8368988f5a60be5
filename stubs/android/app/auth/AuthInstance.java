// Stand-in for a Firebase Auth internal (the auth instance (its tenant id)); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public class AuthInstance {
    public String tenantId;

    public String getTenantId() {
        return tenantId;
    }
}
