// Stand-in for a Firebase Auth internal (its remote service interface); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public interface AuthService {
    void signInWithEmail(EmailSignInRequest request, Object callbacks);

    void sendTenantRequest(TenantQueryRequest request, Object callbacks);

    void sendPayload(Object payload, Object callbacks);

    void sendCommand(Object payload, Object callbacks);

    void sendQuery(Object payload, Object callbacks);
}
