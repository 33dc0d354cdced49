package app.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The SDK's Retrofit client. Every call names its full URL, so the base URL is never contacted.
 */
public class RetrofitClient {

    public interface Api {
        @POST
        Call<ResponseBody> sendPassiveLogPM(@Url String url, @Body RequestBody body);
    }

    public static volatile RetrofitClient instance;

    public final Api api;

    public RetrofitClient() {
        api = new Retrofit.Builder().baseUrl("http://localhost/").build().create(Api.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }
}
