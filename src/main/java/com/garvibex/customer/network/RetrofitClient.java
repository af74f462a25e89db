/*
 * Lazily builds one shared OkHttp client and Retrofit instance and hands out API service proxies
 * from them. getInstance creates the singleton under a lock, the constructor fills the static
 * client and Retrofit fields, and create() builds a service interface from that Retrofit. Service
 * calls return RxJava 2 types, and their JSON bodies are parsed with Gson.
 */
package com.garvibex.customer.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitClient instance;
    private static Retrofit retrofit;
    private static OkHttpClient httpClient;

    private static final Object lock = new Object();

    private RetrofitClient() {
        // Connect and read operations each time out after 20 seconds, and OkHttp retries a request
        // when the connection fails.
        httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(System.getProperty("api.base.url", "https://m.api.example/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        // The lock ensures that concurrent first calls create only one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new RetrofitClient();
            }
            return instance;
        }
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
