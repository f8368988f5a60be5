// Stand-in for a Firebase Auth internal (its string helper); firebase-auth is served by no registry here. Only what app/auth calls.
package app.text;

public final class NullableStrings {
    /** An empty string becomes null. */
    public static String normalize(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
