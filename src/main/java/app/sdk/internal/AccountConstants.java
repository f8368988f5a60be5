package app.sdk.internal;

public final class AccountConstants {
    /**
     * Zero constant exposed by this AccountAccess.Base subclass.
     */
    public static final int NONE = 0;
}
