/*
 * Lets a ConnectionCallbacks be passed where BaseGmsClient expects its own callback type, holding
 * no state beyond the wrapped object.
 */
package app.sdk.internal;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;

/**
 * Adapts a ConnectionCallbacks to BaseGmsClient.BaseConnectionCallbacks and forwards every call unchanged on the
 * caller's thread.
 */
public final class ForwardingCallback implements com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks {
    /**
     * Set once in the constructor; if it is null, either callback throws NullPointerException.
     */
    public final ConnectionCallbacks delegate;

    @Override
    public final void onConnectionSuspended(int cause) {
        this.delegate.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(android.os.Bundle connectionHint) {
        this.delegate.onConnected(connectionHint);

    }

    public ForwardingCallback(ConnectionCallbacks delegate) {
        super();
        this.delegate = delegate;
    }
}
