// Stand-in for a Firebase Auth internal (its JSON reply parser interface); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public interface JsonParsable {
    JsonParsable parseJson(String json) throws JsonParseException;
}
