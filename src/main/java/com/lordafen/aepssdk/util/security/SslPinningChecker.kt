/*
 * Checks at runtime that the configured server presents a certificate whose public key matches a
 * pinned value. checkPinning makes a blocking HTTPS GET to a fixed path on the configured domain
 * and compares each peer certificate's OkHttp pin against each configured key. init must supply a
 * context before getInstance builds the lazy singleton.
 */
package com.lordafen.aepssdk.util.security

import android.content.Context
import android.os.StrictMode
import android.util.Log
import com.lordafen.aepssdk.util.config.SslPinningConfiguration
import java.io.IOException
import java.security.cert.Certificate
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Singleton class for SslPinning checker
 */
class SslPinningChecker private constructor(val context: Context) {

    /**
     * Checks Ssl pinning and public key
     *
     * @param sslConfig the ssl pinning configuration
     */
    fun checkPinning(sslConfig: SslPinningConfiguration): Boolean {
        // When pinning is turned off, the method skips the request and returns true.
        if (sslConfig.checkSslPinning) {
            val threadPolicy = StrictMode.getThreadPolicy()
            // Loosens StrictMode so the network call can run on the calling thread, even the main
            // one; the finally block restores the saved policy on every exit.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
            try {
                val logging = HttpLoggingInterceptor()
                logging.setLevel(HttpLoggingInterceptor.Level.BODY)
                val client = OkHttpClient.Builder().addInterceptor(logging).build()
                val request = Request.Builder().url("https://" + sslConfig.domain + "/ws/mobile/v5/").build()

                // use closes the response on every return. A non-success status throws
                // IOException, which the catch turns into false.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")
                    (response.handshake()?.peerCertificates() as List<Certificate>).forEach { certificate ->
                        sslConfig.publicKey.forEach { key ->
                            Log.d("MyTag", "SSl = " + CertificatePinner.pin(certificate))
                            // CertificatePinner.pin gives "sha256/" plus the Base64 SHA-256 of the
                            // certificate's public key, so configured keys must use that form. The
                            // first match in any certificate returns true.
                            if (key == CertificatePinner.pin(certificate)) {
                                return true
                            }
                        }
                    }
                    return false
                }

            } catch (e: IOException) {
                return false
            } finally {
                StrictMode.setThreadPolicy(threadPolicy)
            }

        }
        return true
    }

    /**
     * Singleton provider for SslPinningChecker instance
     */
    companion object SslPinningProvider {
        // The ApplicationContext context passed via init()
        lateinit var context: Context

        /**
         * Lazy-loaded singleton instance of SslPinningChecker
         */
        private val lazyInstance: Lazy<SslPinningChecker> = lazy {
            SslPinningHolder.create()
        }

        /**
         * Initializes the singleton with the application context.
         * Must be called before [getInstance].
         *
         * @param context The application context.
         */
        fun init(context: Context) {
            this.context = context
        }

        fun getInstance(): SslPinningChecker {
            // Builds the instance on the first call through SslPinningHolder; called before init,
            // it throws IllegalStateException.
            return lazyInstance.value
        }

        /**
         * Singleton holder for SslPinningChecker
         */
        private object SslPinningHolder {
            fun create(): SslPinningChecker {
                return try {
                    SslPinningChecker(context)
                } catch (e: UninitializedPropertyAccessException) {
                    throw IllegalStateException("SslPinningProvider.init must be called before referencing the singleton instance")
                }
            }
        }
    }
}
