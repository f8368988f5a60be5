// Stand-in for a Firebase Auth internal (a service call operation); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

public class SecondPayloadCall {
    public TaskResultBridge resultCallback;
    public Object payload;
    public Object callbacks;
}
