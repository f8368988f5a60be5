/*
 * Builds one Retrofit service the first time getService is called. Its sendNotification serialises
 * a Sender to JSON with Gson and posts it to fcm/send, relative to Backend.url().
 */
package fcm;

import com.albelio.ixrafen.Backend;
import com.albelio.ixrafen.NotificationModels.MyResponse;
import com.albelio.ixrafen.NotificationModels.Sender;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The push-send client: posts the message to fcm/send on the backend. */
public class FcmClient {
    private static Service service;

    public interface Service {
        @POST("fcm/send")
        Call<MyResponse> sendNotification(@Body Sender sender);
    }

    public static Service getService() {
        // Later calls reuse the stored service, so the base URL is fixed by whatever Backend.url()
        // returned on the first call.
        if (service == null) {
            service = new Retrofit.Builder().baseUrl(Backend.url())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
        }
        return service;
    }
}
