/*
 * A Volley error listener whose body is empty: a failed request triggers no UI change, retry or
 * log.
 */
package app.callbacks;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class NoOpErrorListener implements Response.ErrorListener {

    public NoOpErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
