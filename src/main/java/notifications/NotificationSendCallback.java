package notifications;

import android.util.Log;

import com.albelio.ixrafen.NotificationModels.MyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the chat push send. Nothing waits for it, so it only logs.
 */
public class NotificationSendCallback implements Callback<MyResponse> {

    @Override
    public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
        Log.d("NotificationSend", String.valueOf(response.code()));
    }

    @Override
    public void onFailure(Call<MyResponse> call, Throwable t) {
        Log.d("NotificationSend", String.valueOf(t.getMessage()));
    }
}
