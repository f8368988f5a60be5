package app.auth;

import app.json.JsonUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenPair implements JsonParsable {
    public String idToken;
    public String refreshToken;

    @Override
    public final JsonParsable parseJson(String str) throws JsonParseException {
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.idToken = jSONObject.optString("idToken", null);
            this.refreshToken = jSONObject.optString("refreshToken", null);
            return this;
        } catch (NullPointerException | JSONException e) {
            throw JsonUtils.parseError(e, "od", str);
        }
    }
}
