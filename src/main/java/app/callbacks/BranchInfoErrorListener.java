/*
 * Volley error callback for the BranchInfo screen. It discards the VolleyError and shows a fixed
 * Arabic message as a long toast through the application context. BranchConnectResponseListener
 * invokes it directly for unparseable replies.
 */
package app.callbacks;

import android.widget.Toast;

import com.albelio.ixrafen.Ui.BranchInfo;

public final class BranchInfoErrorListener implements com.android.volley.Response.ErrorListener {
    public final BranchInfo info;
    public BranchInfoErrorListener(BranchInfo info) {
        this.info = info;
    }
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        String errorMessage = "يرجى التأكد من الاتصال بالانترنت";
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(info.getApplicationContext(), errorMessage, duration);
        toast.show();
    }
}
