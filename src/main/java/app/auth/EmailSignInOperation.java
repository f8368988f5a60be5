package app.auth;

import app.account.SignInListener;
import app.account.SignInResult;
import app.account.SignedInUser;
import app.sdk.api.ApiCall;
import app.sdk.calls.ServiceCall;
import app.sdk.internal.Checks;

/**
 * Signs in with email and password. The caller receives a SignInResult after the listener has been
 * told.
 */
public final class EmailSignInOperation extends AuthOperation<Object, SignInListener> {
    public final EmailCredential credentials;

    @Override
    public final ApiCall<AuthService, Object> buildRequest() {
        ApiCall.Builder builder = ApiCall.builder();
        builder.remoteCall = new ServiceCall(this, 9);
        return builder.build();
    }

    @Override
    public final String getOperationName() {
        return "signInWithEmailAndPassword";
    }

    public EmailSignInOperation(String email, String password, String tenantId) {
        super(2);
        // A null or empty email or password is rejected when the object is built, before any
        // request exists.
        Checks.checkNotEmpty(email, "email cannot be null or empty");
        Checks.checkNotEmpty(password, "password cannot be null or empty");
        this.credentials = new EmailCredential(email, password, tenantId);
    }

    @Override
    public final void run() {
        SignedInUser user = UserFactory.createUser(this.appConfig, this.accountInfo);
        // The listener is notified before complete() reports the result.
        this.listener.onSignedIn(this.requestContext, user);
        complete(new SignInResult(user));
    }
}
