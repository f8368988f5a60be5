package app.sdk.internal;

import api.ResultHandler;
import status.Result;

/**
 * Adapts a ResultHandler to Client.ResultCallback and forwards each result unchanged.
 */
public final class ForwardingListener implements Client.ResultCallback {
    public final ResultHandler delegate;

    @Override
    public final void onResult(Result result) {
        delegate.onResult(result);
    }

    public ForwardingListener(ResultHandler delegate) {
        super();
        this.delegate = delegate;
    }
}
