// Stand-in for a Firebase Auth internal (the bridge from service callbacks to a task); firebase-auth is served by no registry here. Only what app/auth calls.
package app.auth;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultBridge {
    public final Object call;
    public final TaskCompletionSource source;
    public final int kind;

    public TaskResultBridge(Object call, TaskCompletionSource source, int kind) {
        this.call = call;
        this.source = source;
        this.kind = kind;
    }
}
