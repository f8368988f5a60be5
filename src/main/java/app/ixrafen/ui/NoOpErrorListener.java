package app.ixrafen.ui;

import f1.p_2;
import f1.s_2;

/**
 * Drops request errors without logging them or telling the user.
 */
public final class NoOpErrorListener implements p_2.a_2 {
    @Override
    public void a(s_2 error) {
        // empty
    }
}
