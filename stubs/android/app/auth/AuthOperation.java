// Stand-in for a Firebase Auth internal (the base of its API operations); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import com.google.android.gms.common.api.internal.TaskApiCall;

public abstract class AuthOperation<R, L> {
    public final int kind;
    public Object appConfig;
    public Object accountInfo;
    public L listener;
    public Object requestContext;
    public AuthInstance app;
    public Object callbacks;
    public TaskResultBridge resultCallback;
    public R result;

    public AuthOperation(int kind) {
        this.kind = kind;
    }

    public abstract TaskApiCall<AuthClient, R> buildRequest();

    public abstract String getOperationName();

    public abstract void run();

    public void complete(R result) {
        this.result = result;
    }
}
