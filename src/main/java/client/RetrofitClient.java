/*
 * Builds the app's single Retrofit instance and hands out API service implementations from it. An
 * OkHttp interceptor stamps each outgoing request with the current account token. Responses are
 * parsed with the shared Gson and can be returned as RxJava 2 types. The instance is created
 * lazily on the first call to instance().
 */
package client;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.App;

import account.AccountManager;
import app.util.GsonHolder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app: the base URL is the base_url setting, and every request carries
 * the signed-in account's token in the "token" header.
 */
public final class RetrofitClient {
    private static RetrofitClient instance;

    private final Retrofit retrofit;

    private RetrofitClient() {
        // The interceptor reads the token on every request rather than once here, so signing in or
        // out takes effect without rebuilding the client. A null or empty token sends the request
        // without the header.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            String token = AccountManager.getInstance().getAuthToken();
            if (token != null && !token.isEmpty()) {
                builder.header("token", token);
            }
            return chain.proceed(builder.build());
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(App.instance.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two clients.
     */
    public static synchronized RetrofitClient instance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * Each call asks Retrofit for a fresh proxy of the given interface; all of them share this one
     * client and interceptor.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
