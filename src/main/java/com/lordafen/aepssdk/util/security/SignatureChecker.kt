/*
 * Computes a fingerprint of the app's signing certificates once, at init, and keeps it in the
 * provider; InstallerChecker also reads this provider's context. The fingerprint is a Base64
 * digest string, or the text "null" when the lookup fails, and the holder passes it to the private
 * constructor.
 */
package com.lordafen.aepssdk.util.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.util.Log
import java.security.MessageDigest

class SignatureChecker private constructor(val context: Context, val appSignature: String?) {

    /**
     * Provider for the SignatureChecker singleton.
     */
    companion object SignatureProvider {
        // The ApplicationContext context passed via init()
        lateinit var context: Context
        lateinit var signature: String

        private val lazyInstance: Lazy<SignatureChecker> = lazy {
            SignatureHolder.create()
        }

        /**
         * Initializes the singleton with the application context.
         *
         * @param context The application context.
         */
        fun init(context: Context) {
            this.context = context
            signature = this.computeSignature()
        }

        @SuppressLint("PackageManagerGetSignatures")
        fun computeSignature(): String {
            var signature = ""

            try {
                val packageName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
                // From API 28 (P) onward the signing-certificate API is used; older versions fall
                // back to the deprecated signatures field.
                val sigs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.apkContentsSigners
                } else {
                    context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

                }
                val md = MessageDigest.getInstance("SHA")
                for (sig in sigs) {
                    md.update(sig.toByteArray())
                    // digest() resets the MessageDigest, so each pass hashes only the current
                    // signer and the result keeps only the last signer's value. With a single
                    // signer, it is simply that signer's hash.
                    signature = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                    Log.d("MyTag","Signature = $signature")
                }

            } catch (exception: Exception) {
                // Any failure, including a missing package, yields the four-letter text "null"
                // rather than a Kotlin null, because the field is a non-null lateinit String.
                signature = "null"

            }
            return signature
        }

        /**
         * Singleton holder for SignatureChecker.
         */
        private object SignatureHolder {
            fun create(): SignatureChecker {
                return try {
                    SignatureChecker(context, signature)
                } catch (e: UninitializedPropertyAccessException) {
                    throw IllegalStateException("SignatureProvider.init must be called before referencing the singleton instance")
                }
            }
        }
    }

}
