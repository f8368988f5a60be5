package app.thread;

import android.os.Process;

/**
 * Runs the wrapped task after lowering the current thread to background priority.
 */
public final class PriorityRunnable implements Runnable {

    public final Runnable runnable;

    public PriorityRunnable(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // The lowered priority stays on this thread after the task returns, affecting later tasks.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }

}
