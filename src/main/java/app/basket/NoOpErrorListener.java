package app.basket;

public final class NoOpErrorListener implements f1.p_2.a_2 {
    @Override
    public final void a(f1.s_2 error) {
        // No-op
    }
}
