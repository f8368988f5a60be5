// Stand-in for a Firebase Auth internal (its JSON parse error); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public class JsonParseException extends Exception {
    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
