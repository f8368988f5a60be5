package app.ixrafen.ui;

import f1.p_2;
import f1.s_2;

/**
 * Ignores request errors, so a failure produces no message and no log.
 */
public final class EmptyErrorListener implements p_2.a_2 {
    @Override
    public void a(s_2 e) {
        // empty
    }
}
