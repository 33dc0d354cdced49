package api;

import com.eltevan.vpn.network.Keys;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the lookup API. Its base URL is the system property "api.base.url" when
 * set, else the one the native keys library holds.
 */
public final class ApiClient {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("api.base.url");
        if (baseUrl == null) {
            baseUrl = Keys.INSTANCE.ipApiBase();
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofitBaseUrl = baseUrl;
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
