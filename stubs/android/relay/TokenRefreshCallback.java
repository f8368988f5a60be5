// Stand-in for a Firebase Auth internal (the refresh-token reply callback: relays both calls); firebase-auth is served by no registry here. Only what app/auth calls.
package relay;

import app.auth.AuthCallback;

public final class TokenRefreshCallback implements AuthCallback {
    public final AuthCallback callback;

    public TokenRefreshCallback(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(String message) {
        callback.onFailure(message);
    }
}
