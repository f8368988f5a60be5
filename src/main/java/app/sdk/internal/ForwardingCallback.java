package app.sdk.internal;

import api.ProgressHandler;

/**
 * Adapts a ProgressHandler to Client.ProgressCallback and forwards every call unchanged on the
 * caller's thread.
 */
public final class ForwardingCallback implements Client.ProgressCallback {
    public final ProgressHandler delegate;

    @Override
    public final void onProgress(int percent) {
        this.delegate.onProgress(percent);
    }

    @Override
    public final void onComplete() {
        this.delegate.onComplete();

    }

    public ForwardingCallback(ProgressHandler delegate) {
        super();
        this.delegate = delegate;
    }
}
