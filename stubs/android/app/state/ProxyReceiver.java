/*
 * Stand-in for the broadcast receiver that Play Core's app-update library (appupdate.internal.zzk)
 * registers for its StateReceiver; the library's class is package-private, so it cannot be used.
 */
package app.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProxyReceiver extends BroadcastReceiver {
    private final StateReceiver owner;

    ProxyReceiver(StateReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onReceive(context, intent);
    }
}
