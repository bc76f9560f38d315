package com.lordafen.aepssdk.util.security

import android.content.Context

class RootChecker private constructor(val context: Context) {

    /**
     * Singleton provider for RootChecker
     */
    companion object RootCheckerProvider {
        // The ApplicationContext context passed via init()
        lateinit var context: Context

        private val lazyInstance: Lazy<RootChecker> = lazy {
            RootCheckerHolder.create()
        }

        /**
         * Initializes the singleton with the application context.
         *
         * @param context The application context.
         */
        fun init(context: Context) {
            this.context = context
        }

        /**
         * Singleton pattern for RootChecker
         */
        private object RootCheckerHolder {
            fun create(): RootChecker {
                return try {
                    RootChecker(context)
                } catch (e: UninitializedPropertyAccessException) {
                    throw IllegalStateException("RootCheckerProvider.init must be called before referencing the singleton instance")
                }
            }
        }
    }
}
