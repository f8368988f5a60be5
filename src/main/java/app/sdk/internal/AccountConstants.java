package app.sdk.internal;

public final class AccountConstants extends AccountAccess.Base {
    /**
     * Zero constant exposed by this AccountAccess.Base subclass.
     */
    public static final int NONE = 0;
}
