/*
 * Base class for a broadcast-driven state source. It holds a set of StateUpdatedListener objects
 * and keeps one ProxyReceiver registered on the application context while any listener exists or
 * the registered flag is set. It passes each new state to every listener through dispatch, and
 * subclasses turn incoming intents into states in onReceive.
 */
package app.state;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Iterator;

import com.google.android.play.core.appupdate.internal.zzm;
import com.google.android.play.core.listener.StateUpdatedListener;

public abstract class StateReceiver<StateT> {
    public final Context context;
    public final zzm dispatcher;
    public final IntentFilter filter;
    public ProxyReceiver receiver = null;
    public final HashSet listeners = new HashSet();
    public volatile boolean registered = false;

    public StateReceiver(zzm dispatcher, IntentFilter filter, Context context) {
        this.dispatcher = dispatcher;
        this.filter = filter;
        // The application context outlives single activities; the given context is used only if it
        // returns null.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
    }

    public abstract void onReceive(Context context, Intent intent);

    // Registers the broadcast receiver while it is needed and unregisters it otherwise.
    public final void updateRegistration() {
        // The null check stops a second receiver from being registered while one is already
        // active.
        if ((this.registered || !this.listeners.isEmpty()) && this.receiver == null) {
            ProxyReceiver proxy = new ProxyReceiver(this);
            this.receiver = proxy;
            this.context.registerReceiver(proxy, this.filter);
        }

        // Setting receiver to null after unregistering lets a later call register a new one.
        if (!this.registered && this.listeners.isEmpty() && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    public final synchronized void dispatch(StateT newState) {
        // Iterating over a copy lets a listener add or remove listeners inside onStateUpdate
        // without a ConcurrentModificationException.
        Iterator iterator = (new HashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            StateUpdatedListener listener = (StateUpdatedListener)iterator.next();
            listener.onStateUpdate(newState);
        }

    }
}
