/*
 * Lets an object render itself as a JSON string, which may throw JSONException.
 */
package app.auth;

import org.json.JSONException;

public interface JsonSerializable {
    String toJson() throws JSONException;
}
