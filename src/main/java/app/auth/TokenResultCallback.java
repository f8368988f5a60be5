/*
 * Turns an auth server's reply into a follow-up login request. A failure message is mapped to a
 * Status and passed straight to the StatusCallback. On success, kind decides how the reply is
 * read: kind 1 expects a TokenPair, and any other kind expects a UserInfo. Each path builds a
 * Bearer AccessToken and hands it, with this callback, to CredentialClient.sendLoginRequest.
 */
package app.auth;

import errors.StatusMapper;
import com.google.android.gms.common.api.Status;

public final class TokenResultCallback implements AuthCallback {
    public final int kind;
    public final CredentialClient client;
    public final StatusCallback callback;

    @Override
    public final void onFailure(String message) {
        Status status = StatusMapper.toStatus(message);
        this.callback.onFailure(status);
    }

    @Override
    public final void onSuccess(Object reply) {
        switch (kind) {
            case 0:
                UserInfo userInfo = (UserInfo) reply;
                // AccessToken takes the refresh token first and the id token second, with
                // expiresIn boxed as a Long.
                AccessToken userToken = new AccessToken(userInfo.refreshToken, userInfo.idToken, Long.valueOf(userInfo.expiresIn), "Bearer");
                // The boolean flag is true on the UserInfo paths and false on the TokenPair path.
                CredentialClient.sendLoginRequest(this.client, userToken, null, true, this.callback, this);
                break;
            case 1:
                TokenPair tokenPair = (TokenPair) reply;
                // A TokenPair carries no expiry field, so the expiry time is worked out from the
                // id token itself.
                long expiresIn = tokens.TokenTimes.secondsUntilExpiry(tokenPair.idToken);
                AccessToken pairToken = new AccessToken(tokenPair.refreshToken, tokenPair.idToken, Long.valueOf(expiresIn), "Bearer");
                CredentialClient.sendLoginRequest(this.client, pairToken, null, false, this.callback, this);
                break;
            // This branch matches case 0, so any kind other than 1 treats the reply as UserInfo; a
            // reply of another type throws ClassCastException.
            default:
                UserInfo defaultUserInfo = (UserInfo) reply;
                AccessToken defaultToken = new AccessToken(defaultUserInfo.refreshToken, defaultUserInfo.idToken, Long.valueOf(defaultUserInfo.expiresIn), "Bearer");
                CredentialClient.sendLoginRequest(this.client, defaultToken, null, true, this.callback, this);
                break;
        }
    }

    public TokenResultCallback(CredentialClient client, StatusCallback callback, int kind) {
        this.kind = kind;
        this.client = client;
        this.callback = callback;
    }
}
