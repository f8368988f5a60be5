/*
 * Holds static state: a lock object, a ready flag and a counter starting at zero.
 */
package app.sdk.internal;

public final class SharedState {
    public static Object lock = new Object();

    public static boolean isReady;

    public static int count = 0;
}
