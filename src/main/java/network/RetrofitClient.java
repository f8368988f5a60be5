package network;

import retrofit2.Retrofit;

/** Holds the one Retrofit client, built by ChangeRegion on first use. */
public class RetrofitClient {
    public static Retrofit instance;
}
