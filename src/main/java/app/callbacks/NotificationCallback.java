/*
 * Retrofit callback for the FCM notification sent after an order. It logs each response and, for
 * any status other than 200, shows a short toast on the parent listener's CompletePurchase screen.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.albelio.ixrafen.NotificationModels.MyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationCallback implements Callback<MyResponse> {

    public final OrderTokenResponseListener parent;

    public NotificationCallback(OrderTokenResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
        Log.d("appDebug", "" + response);
        // Only HTTP 200 is treated as delivered. A transport failure goes to onFailure instead and
        // is only logged.
        if (response.code() == 200) {
            int success = (response.body().success);
        } else {
            Toast.makeText(parent.purchase, "no1", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Call<MyResponse> call, Throwable t) {
        Log.e("ERORR", "" + t.getMessage());
    }
}
