/*
 * Builds UpiApi clients using Retrofit with Gson JSON conversion and an OkHttp client that logs
 * each request at BASIC level and waits up to 300 seconds to connect or read. createApi appends
 * "/ws/mobile/v5/" to the given base, so a base of "X" yields "X/ws/mobile/v5/" and the endpoint
 * "callback.ashx" resolves under it. createRawApi uses the base exactly as given, and Retrofit
 * requires that base to end with "/".
 */
package com.dalvanex.upisdk.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ApiClient {

    public static UpiApi createApi(String baseUrl) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        builder.readTimeout(300, TimeUnit.SECONDS);
        builder.connectTimeout(300, TimeUnit.SECONDS);
        return new Retrofit.Builder()
                .baseUrl(baseUrl + "/ws/mobile/v5/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build()
                .create(UpiApi.class);
    }

    public static UpiApi createRawApi(String baseUrl) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        builder.readTimeout(300, TimeUnit.SECONDS);
        builder.connectTimeout(300, TimeUnit.SECONDS);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build()
                .create(UpiApi.class);
    }
}
