/*
 * Parses a JSON sign-in reply into an id token, a refresh token and an expiry in seconds, running
 * each string through NullableStrings.normalize.
 */
package app.auth;

import app.json.JsonUtils;
import app.text.NullableStrings;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo implements JsonParsable {
    public String idToken;
    public String refreshToken;
    public long expiresIn;

    @Override
    public final JsonParsable parseJson(String reply) throws JsonParseException {
        try {
            JSONObject object = new JSONObject(reply);
            this.idToken = NullableStrings.normalize(object.optString("idToken", null));
            NullableStrings.normalize(object.optString("displayName", null));
            NullableStrings.normalize(object.optString("email", null));
            this.refreshToken = NullableStrings.normalize(object.optString("refreshToken", null));
            // A missing expiresIn gives 0, and org.json also accepts a numeric string, so "3600"
            // becomes 3600.
            this.expiresIn = object.optLong("expiresIn", 0L);
            return this;
        } catch (NullPointerException | JSONException e) {
            // A null reply or malformed JSON is wrapped with the raw reply into a
            // JsonParseException.
            throw JsonUtils.parseError(e, "oe", reply);
        }
    }
}
