package app.auth;

import errors.StatusMapper;
import app.json.JsonUtils;
import com.google.android.gms.common.api.Status;

/**
 * Turns a token result into a login request. kind chooses the payload type: 1 expects a TokenPair,
 * and any other value expects a UserInfo.
 */
public final class TokenResultCallback implements AuthCallback {
    public final int kind;
    public final CredentialClient refresher;
    public final StatusCallback callback;

    @Override
    public final void onFailure(String str) {
        Status status = StatusMapper.toStatus(str);
        StatusCallback statusCallback = this.callback;
        statusCallback.onFailure(status);
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                UserInfo userInfo = (UserInfo) obj;
                AccessToken authResult = new AccessToken(userInfo.refreshToken, userInfo.idToken, Long.valueOf(userInfo.expiresIn), "Bearer");
                CredentialClient.sendLoginRequest(this.refresher, authResult, null, true, this.callback, this);
                break;
            case 1:
                TokenPair tokenPair = (TokenPair) obj;
                // A TokenPair has no lifetime field, so the expiry is taken from the ID token
                // itself.
                long expiresIn = tokens.TokenTimes.secondsUntilExpiry(tokenPair.idToken);
                AccessToken authResult2 = new AccessToken(tokenPair.refreshToken, tokenPair.idToken, Long.valueOf(expiresIn), "Bearer");
                // Unlike the UserInfo paths, this one passes false for the flag.
                CredentialClient.sendLoginRequest(this.refresher, authResult2, null, false, this.callback, this);
                break;
            default:
                UserInfo userInfo2 = (UserInfo) obj;
                AccessToken authResult3 = new AccessToken(userInfo2.refreshToken, userInfo2.idToken, Long.valueOf(userInfo2.expiresIn), "Bearer");
                CredentialClient.sendLoginRequest(this.refresher, authResult3, null, true, this.callback, this);
                break;
        }
    }

    public TokenResultCallback(CredentialClient refreshTokenUseCase, StatusCallback callback, int kind) {
        this.kind = kind;
        this.refresher = refreshTokenUseCase;
        this.callback = callback;
    }
}
