// Stand-in for a Firebase Auth internal (a request body); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public class AuthRequest {
}
