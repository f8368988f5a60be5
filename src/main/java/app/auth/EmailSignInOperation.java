/*
 * Builds and runs an email-and-password sign-in. The constructor rejects an empty email or
 * password and bundles both with the tenant id into a credential. buildRequest wraps a
 * CredentialClient for this operation in a TaskApiCall. Once the request has filled the base
 * class's appConfig and accountInfo, run builds the signed-in user, tells the listener, and then
 * completes with a SignInResult.
 */
package app.auth;

import app.account.SignInListener;
import app.account.SignInResult;
import app.account.SignedInUser;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;

public final class EmailSignInOperation extends AuthOperation<Object, SignInListener> {
    public final EmailCredential credentials;

    @Override
    public final TaskApiCall<AuthClient, Object> buildRequest() {
        TaskApiCall.Builder<AuthClient, Object> builder = TaskApiCall.builder();
        builder.run(new CredentialClient(this, 8));
        return builder.build();
    }

    @Override
    public final String getOperationName() {
        return "signInWithEmailAndPassword";
    }

    public EmailSignInOperation(String email, String password, String tenantId) {
        super(2);
        // checkNotEmpty throws on null or empty input, so an invalid operation is never built.
        Preconditions.checkNotEmpty(email, "email cannot be null or empty");
        Preconditions.checkNotEmpty(password, "password cannot be null or empty");
        this.credentials = new EmailCredential(email, password, tenantId);
    }

    @Override
    public final void run() {
        SignedInUser user = UserFactory.createUser(this.appConfig, this.accountInfo);
        // The listener hears about the user before complete publishes the result.
        this.listener.onSignedIn(this.requestContext, user);
        complete(new SignInResult(user));
    }
}
