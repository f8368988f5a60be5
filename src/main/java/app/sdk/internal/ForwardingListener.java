/*
 * Lets an OnConnectionFailedListener be passed where BaseGmsClient expects its own listener type,
 * holding no state beyond the wrapped object.
 */
package app.sdk.internal;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.ConnectionResult;

/**
 * Adapts an OnConnectionFailedListener to BaseGmsClient.BaseOnConnectionFailedListener and forwards each result unchanged.
 */
public final class ForwardingListener implements com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener {
    /**
     * Set once in the constructor; if it is null, onConnectionFailed throws NullPointerException.
     */
    public final OnConnectionFailedListener delegate;

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        delegate.onConnectionFailed(result);
    }

    public ForwardingListener(OnConnectionFailedListener delegate) {
        super();
        this.delegate = delegate;
    }
}
