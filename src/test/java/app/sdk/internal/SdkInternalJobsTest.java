/*
 * Checks two adapters over Google Play services internals. ForwardingCallback and
 * ForwardingListener each pass connection events unchanged to the handler they wrap.
 * RootTelemetryConfigurationCreator rebuilds a RootTelemetryConfiguration from a parcel written by
 * writeToParcel.
 */
package app.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInternalJobsTest {
    @Test
    public void forwardsConnectionCallbacks() {
        // Both adapters append to this one list, so a single equality check confirms each argument
        // and the order in which the calls arrived.
        List<Object> got = new ArrayList<>();
        BaseGmsClient.BaseConnectionCallbacks callbacks = new ForwardingCallback(new ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle hint) {
                got.add(hint);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                got.add(cause);
            }
        });
        // The failure listener is just got::add, so the forwarded ConnectionResult lands in the
        // same list.
        BaseGmsClient.BaseOnConnectionFailedListener failed = new ForwardingListener(got::add);
        Bundle hint = new Bundle();
        ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
        callbacks.onConnected(hint);
        callbacks.onConnectionSuspended(2);
        failed.onConnectionFailed(result);
        // The list hint, 2, result shows that each of the three calls was forwarded once, with its
        // own argument, in call order.
        assertEquals(List.of(hint, 2, result), got);
    }

    @Test
    public void readsTelemetryConfigurationFromParcel() {
        Parcel p = Parcel.obtain();
        // The values 7, true, false, 2000 and 50 are all different, so a field read into the wrong
        // place would fail one of the getter checks below.
        new RootTelemetryConfiguration(7, true, false, 2000, 50).writeToParcel(p, 0);
        // Writing leaves the parcel at its end, so it is rewound to let the creator read from the
        // first field.
        p.setDataPosition(0);
        RootTelemetryConfiguration c = (RootTelemetryConfiguration) new RootTelemetryConfigurationCreator().createFromParcel(p);
        assertEquals(7, c.getVersion());
        assertTrue(c.getMethodInvocationTelemetryEnabled());
        assertFalse(c.getMethodTimingTelemetryEnabled());
        assertEquals(2000, c.getBatchPeriodMillis());
        assertEquals(50, c.getMaxMethodInvocationsInBatch());
    }
}
