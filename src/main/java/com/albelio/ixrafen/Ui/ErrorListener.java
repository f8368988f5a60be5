package com.albelio.ixrafen.Ui;

import f1.p_2;
import f1.s_2;

// Request errors are ignored.
public final class ErrorListener implements p_2.a_2 {
    /**
     * Nothing is logged or shown. Only the response listener reacts to a request.
     */
    @Override
    public final void a(s_2 error) { }
}
