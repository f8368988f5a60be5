package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.albelio.ixrafen.NotificationModels.MyResponse;

import http.ApiCall;
import http.ApiCallback;
import http.ApiResponse;

/**
 * Reports the outcome of the branch notification send. Only non-200 replies reach the user, as a
 * short toast on the purchase activity.
 */
public final class NotificationCallback implements ApiCallback<MyResponse> {

    public final OrderTokenResponseListener parent;

    public NotificationCallback(OrderTokenResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(ApiCall<MyResponse> call, ApiResponse<MyResponse> response) {
        Log.d("appDebug", "" + response);
        if (response.raw.code == 200) {
            int success = (response.body.success);
        } else {
            Toast.makeText(parent.purchase, "no1", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(ApiCall<MyResponse> call, Throwable t) {
        Log.e("ERORR", t.getMessage());
    }
}
