/*
 * A Volley error listener with an empty body: a failed request leaves the caller's UI unchanged.
 */
package app.callbacks;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public final class EmptyErrorListener implements Response.ErrorListener {

    public EmptyErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
