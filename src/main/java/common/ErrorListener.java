/*
 * Turns every failed Volley request into the same long connection toast.
 */
package common;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Shows the connection toast for a failed request. */
public class ErrorListener implements Response.ErrorListener {
    public final Context context;
    public final int kind;

    public ErrorListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the same text whatever the error or kind holds.
        Toast.makeText(context, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
