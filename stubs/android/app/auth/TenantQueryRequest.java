// Stand-in for a Firebase Auth internal (a tenant request body); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public final class TenantQueryRequest {
    public final String tenantId;
    public final Object payload;

    public TenantQueryRequest(String tenantId, Object payload) {
        this.tenantId = tenantId;
        this.payload = payload;
    }
}
