/*
 * Keeps one Retrofit per effective base URL, all on the same OkHttp client with 15-second connect
 * and read timeouts, and creates service proxies from them.
 */
package com.calravo.consultant.base.network.client;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes the API services over one OkHttp client. The system property {@value #BASE_URL_PROPERTY},
 * when set, replaces every base URL the callers name, so the app can be pointed at another server.
 */
public class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "consultant.api.url";

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    /**
     * Synchronized because the cache is a plain HashMap shared by all callers.
     */
    public synchronized <T> T createService(String baseUrl, Class<T> service) {
        // Read on every call, so a property set later applies to services created after it; an
        // empty value counts as unset.
        String override = System.getProperty(BASE_URL_PROPERTY);
        String url = TextUtils.isEmpty(override) ? baseUrl : override;
        // Two calls naming the same URL, or any calls while the override is set, share one
        // Retrofit.
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(url, retrofit);
        }
        return retrofit.create(service);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
