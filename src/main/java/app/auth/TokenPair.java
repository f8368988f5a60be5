/*
 * Reads an id token and a refresh token out of a JSON reply string, and returns itself so the call
 * can be chained.
 */
package app.auth;

import app.json.JsonUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenPair implements JsonParsable {
    public String idToken;
    public String refreshToken;

    @Override
    public final JsonParsable parseJson(String reply) throws JsonParseException {
        try {
            JSONObject object = new JSONObject(reply);
            // The null fallback leaves a field null when its key is absent, rather than setting an
            // empty string.
            this.idToken = object.optString("idToken", null);
            this.refreshToken = object.optString("refreshToken", null);
            return this;
        } catch (NullPointerException | JSONException e) {
            // Both a NullPointerException and a malformed-JSON JSONException become a
            // JsonParseException that carries the raw reply.
            throw JsonUtils.parseError(e, "od", reply);
        }
    }
}
