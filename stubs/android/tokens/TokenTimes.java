// Stand-in for a Firebase Auth internal (its id-token lifetime reader); firebase-auth is served by no registry here. Only what app/auth calls.
package tokens;

import android.util.Base64;
import org.json.JSONObject;

public final class TokenTimes {
    /** exp - iat of the token's claims (second dot part, base64url JSON); 0 when unreadable. */
    public static long secondsUntilExpiry(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
            return claims.getLong("exp") - claims.getLong("iat");
        } catch (Exception e) {
            return 0L;
        }
    }
}
