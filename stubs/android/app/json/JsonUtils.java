// Stand-in for a Firebase Auth internal (its JSON helper); firebase-auth is served by no registry here. Only what app/auth calls.
package app.json;

import app.auth.JsonParseException;

public final class JsonUtils {
    public static JsonParseException parseError(Exception e, String tag, String json) {
        return new JsonParseException("Failed to parse " + tag + " for string [" + json + "]", e);
    }
}
