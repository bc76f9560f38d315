/*
 * Starts the security checks from one init call. It stores the context and then initializes each
 * checker provider in a fixed order, giving every provider the same context.
 */
package com.lordafen.aepssdk.util.security

import android.content.Context

class SecurityManager private constructor(val context: Context) {

    companion object SecurityManagerProvider {
        // The ApplicationContext context passed via init()
        lateinit var context: Context

        private val lazyInstance: Lazy<SecurityManager> = lazy {
            SecurityManagerHolder.create()
        }

        /**
         * Initializes the singleton with the application context.
         *
         * @param context The application context.
         */
        fun init(context: Context) {
            // Set before initProviders, because initProviders reads this companion field.
            this.context = context
            this.initProviders()
        }

        /**
         * Initializes all the providers required for security.
         */
        private fun initProviders() {
            // Must stay before InstallerChecker.init, whose resolveInstaller reads
            // SignatureChecker.context.
            SignatureChecker.init(context)
            SystemPropChecker.init(context)
            InstallerChecker.init(context)
            RootChecker.init(context)
            DebugChecker.init(context)
            SslPinningChecker.init(context)
        }

        private object SecurityManagerHolder {
            fun create(): SecurityManager {
                return try {
                    // Reading the lateinit context before init throws
                    // UninitializedPropertyAccessException, which becomes an IllegalStateException
                    // that names the required call.
                    SecurityManager(context)
                } catch (e: UninitializedPropertyAccessException) {
                    throw IllegalStateException("SecurityProvider.init must be called before referencing the singleton instance")
                }

            }
        }
    }


}
