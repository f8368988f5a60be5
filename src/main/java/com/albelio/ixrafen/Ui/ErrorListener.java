/*
 * Implements Volley's Response.ErrorListener with an empty onErrorResponse, so a failed request
 * runs no code.
 */
package com.albelio.ixrafen.Ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Request errors are ignored.
public final class ErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) { }
}
