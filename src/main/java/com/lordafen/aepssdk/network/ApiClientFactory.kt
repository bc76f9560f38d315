/*
 * Builds the Retrofit service that the SDK uses for its network calls. apiService reads the SDK's
 * SSL pinning configuration to get its domain. buildRetrofit then passes the client from
 * createHttpClient, which can add body logging and certificate pins, to createRetrofit, which adds
 * Gson conversion.
 */
package com.lordafen.aepssdk.network

import com.lordafen.aepssdk.app.AepsSdk
import com.lordafen.aepssdk.util.config.SslPinningConfiguration
import com.google.gson.Gson
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClientFactory {
    val apiService: AepsApiService = run {

        val pinningConfig =
            AepsSdk.AepsAppHolder.getInstance().getConfiguration().sslPinningConfiguration as SslPinningConfiguration

        buildRetrofit(
            baseUrl = "https://${pinningConfig.domain}/ws/mobile/v5/",
            strict = true
        ).create(AepsApiService::class.java)
    }

    /**
     * With the defaults there is no body logging and no pinning; apiService passes strict = true
     * so that pins can apply.
     */
    fun buildRetrofit(
        baseUrl: String,
        logBody: Boolean = false,
        strict: Boolean = false
    ): Retrofit {
        val okHttpClient = createHttpClient(logBody, strict)
        return createRetrofit(baseUrl, okHttpClient)
    }

    fun createHttpClient(
        logBody: Boolean,
        strict: Boolean
    ): OkHttpClient {

        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        val builder = OkHttpClient.Builder()
            .connectTimeout(3000L, TimeUnit.SECONDS)
            .writeTimeout(3000L, TimeUnit.SECONDS)
            .readTimeout(3000L, TimeUnit.SECONDS)

            // Without logBody the interceptor is created but never added, so nothing is logged.
            if (logBody) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY)
                builder.addInterceptor(logging)
            }

            // A strict client accepts only the configured pins when the SDK configuration turns
            // pinning on.
            if (strict) {
                val pinningConfig =
                    AepsSdk.AepsAppHolder.getInstance().getConfiguration().sslPinningConfiguration as SslPinningConfiguration
                // Pins bind only to the configured domain, and the spread passes each key in
                // publicKey as a separate pin. When checkSslPinning is false, a strict client
                // behaves like a non-strict one.
                if (pinningConfig.checkSslPinning) builder.certificatePinner(
                    CertificatePinner.Builder().add(pinningConfig.domain, *pinningConfig.publicKey.toTypedArray()).build()
                )
            }

        return builder.build()
    }

    fun createRetrofit(
        baseUrl: String,
        client: OkHttpClient
    ): Retrofit {

        // Gson converts request and response bodies for AepsApiService. Retrofit requires the base
        // URL to end with a slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }
}
