// Stand-in for a Firebase Auth internal (an auth provider credential); firebase-auth is served by no registry here. Only what app/auth calls.
package credentials;

public class ProviderCredential {
}
