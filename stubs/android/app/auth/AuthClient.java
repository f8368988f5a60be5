// Stand-in for a Firebase Auth internal (its Google API client that holds the service); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import com.google.android.gms.common.api.Api;

public class AuthClient implements Api.AnyClient {
    public final AuthService service;

    public AuthClient(AuthService service) {
        this.service = service;
    }

    public AuthService getService() {
        return service;
    }
}
