// Stand-in for a Firebase Auth internal (a user record); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public class UserRecord {
}
