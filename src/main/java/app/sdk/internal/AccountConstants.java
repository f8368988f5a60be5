package app.sdk.internal;

public final class AccountConstants {
    /**
     * Zero constant exposed by this class.
     */
    public static final int NONE = 0;
}
