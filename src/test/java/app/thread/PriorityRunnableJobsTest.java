/*
 * Checks that PriorityRunnable runs the task it wraps on its thread at Android's background
 * priority.
 */
package app.thread;

import static org.junit.Assert.assertEquals;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityRunnableJobsTest {
    @Test
    public void runsTaskAtBackgroundPriority() throws Exception {
        // MIN_VALUE marks "never ran". The array lets the lambda write the value, and join makes
        // that write visible here.
        int[] seen = {Integer.MIN_VALUE};
        Thread thread = new Thread(new PriorityRunnable(() -> seen[0] = Process.getThreadPriority(Process.myTid())));
        thread.start();
        thread.join();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, seen[0]);
    }
}
