package app.products;

/**
 * Ignores every error. Callers using it get no toast, button re-enable or progress reset on
 * failure.
 */
public final class EmptyErrorListener
        implements f1.p_2.a_2 {

    public EmptyErrorListener() {
        super();
    }

    @Override
    public final void a(f1.s_2 error) {
    }
}
