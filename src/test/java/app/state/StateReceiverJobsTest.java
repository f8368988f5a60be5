/*
 * Checks that a StateReceiver registers with the application once it has a listener and passes
 * each broadcast value to its listeners through dispatch. It also checks that once the last
 * listener is removed, updateRegistration unregisters the receiver and sets its receiver field to
 * null.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.android.play.core.appupdate.internal.zzm;
import com.google.android.play.core.listener.StateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateReceiverJobsTest {
    @Test
    public void registersForwardsBroadcastAndUnregisters() {
        Application app = RuntimeEnvironment.getApplication();
        // This anonymous subclass turns the "s" extra of each broadcast into a value passed to
        // dispatch.
        StateReceiver<String> receiver = new StateReceiver<String>(new zzm("t"), new IntentFilter("x.STATE"), app) {
            @Override
            public void onReceive(Context c, Intent i) {
                dispatch(i.getStringExtra("s"));
            }
        };
        List<String> got = new ArrayList<>();
        StateUpdatedListener<String> listener = got::add;
        receiver.listeners.add(listener);
        // Called after a listener is added, this registers for "x.STATE" broadcasts.
        receiver.updateRegistration();
        app.sendBroadcast(new Intent("x.STATE").putExtra("s", "one"));
        // Broadcasts reach the receiver through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("one"), got);

        receiver.listeners.remove(listener);
        // With no listeners left the receiver is dropped, so the "two" broadcast must leave got
        // unchanged.
        receiver.updateRegistration();
        assertNull(receiver.receiver);
        app.sendBroadcast(new Intent("x.STATE").putExtra("s", "two"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("one"), got);
    }
}
