/*
 * Holds a single Retrofit built on first use from the provider given to init. createService asks
 * for that instance; getRetrofit builds an OkHttp client with the provider's timeouts and
 * interceptors and an RxJava2 call adapter.
 */
package com.bravira.express.lib_common.net;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 由 Application 传入的 RetrofitProvider 配置，服务接口返回 RxJava2 的 Observable
 */
public class RetrofitManager {
    private static RetrofitProvider provider;
    private static Retrofit retrofit;

    public static synchronized void init(RetrofitProvider retrofitProvider) {
        provider = retrofitProvider;
        // Dropping the cached instance makes the next createService rebuild it from the new
        // provider. Services created earlier keep using the old client.
        retrofit = null;
    }

    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            if (provider == null) {
                // createService before any init fails with this exception instead of building a
                // default client.
                throw new IllegalStateException("RetrofitManager.init() has not been called");
            }
            OkHttpConfiguration config = provider.provideOkHttpConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeoutSeconds(), TimeUnit.SECONDS)
                    .readTimeout(config.readTimeoutSeconds(), TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeoutSeconds(), TimeUnit.SECONDS);
            // Interceptors are added in list order, which is the order OkHttp runs them.
            for (Interceptor interceptor : config.interceptors()) {
                builder.addInterceptor(interceptor);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(provider.provideBaseUrl())
                    .client(builder.build())
                    .addConverterFactory(provider.provideConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
