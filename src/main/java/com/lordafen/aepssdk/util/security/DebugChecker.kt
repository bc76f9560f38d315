package com.lordafen.aepssdk.util.security

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Singleton class for checking whether the application is in debug mode.
 */
class DebugChecker private constructor(val context: Context, val debug: Boolean) {

    /**
     * Provider for the DebugChecker singleton.
     */
    companion object DebugCheckerProvider {
        // The ApplicationContext context passed via init()
        lateinit var context: Context

        // Stores the result of debuggable state of the app.
        var isDebuggable = false

        /**
         * Lazy-loaded singleton instance of the DebugChecker class.
         */
        private val lazyInstance: Lazy<DebugChecker> = lazy {
            DebugCheckerHolder.create()
        }

        /**
         * Initializes the singleton with the application context.
         *
         * @param context The application context.
         */
        fun init(context: Context) {
            this.context = context
            isDebuggable = this.isDebuggableApp()
        }

        fun isDebuggableApp(): Boolean {
            return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }

        /**
         * Singleton holder for DebugChecker
         */
        private object DebugCheckerHolder {
            fun create(): DebugChecker {
                return try {
                    DebugChecker(context, isDebuggable)
                } catch (e: UninitializedPropertyAccessException) {
                    throw IllegalStateException("CheckDebugProvider.init must be called before referencing the singleton instance")
                }
            }
        }
    }
}
