package app.basket;

/**
 * Ignores failures of the time-in status check, so no snackbar is shown then.
 */
public final class SilentErrorListener implements f1.p_2.a_2 {
    @Override
    public final void a(f1.s_2 error) {
    }
}
