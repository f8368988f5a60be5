// Stand-in for a Firebase Auth internal (its stored access token: refresh token, id token and lifetime); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessToken {
    public final String refreshToken;
    public final String idToken;
    public final Long expiresIn;
    public final String tokenType;
    public long issuedAt = System.currentTimeMillis();

    public AccessToken(String refreshToken, String idToken, Long expiresIn, String tokenType) {
        this.refreshToken = refreshToken;
        this.idToken = idToken;
        this.expiresIn = expiresIn;
        this.tokenType = tokenType;
    }

    /** Reads the token from JSON with these field names plus issuedAt (ms). */
    public static AccessToken fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            AccessToken token = new AccessToken(o.optString("refreshToken", null), o.optString("idToken", null), o.optLong("expiresIn", 0L), o.optString("tokenType", null));
            token.issuedAt = o.optLong("issuedAt", 0L);
            return token;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Valid until expiresIn seconds after it was issued. */
    public boolean isValid() {
        return System.currentTimeMillis() < issuedAt + expiresIn * 1000L;
    }
}
