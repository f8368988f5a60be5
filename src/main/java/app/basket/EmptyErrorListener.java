package app.basket;

/**
 * Ignores request errors, so any cached list already on screen stays as it is.
 */
public final class EmptyErrorListener implements f1.p_2.a_2 {
    @Override
    public final void a(f1.s_2 error) {
    }
}
