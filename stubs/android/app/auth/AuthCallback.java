// Stand-in for a Firebase Auth internal (the result callback of its API client); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public interface AuthCallback {
    void onSuccess(Object result);

    void onFailure(String message);
}
