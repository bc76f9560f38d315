package com.lordafen.aepssdk.util.security

import android.annotation.SuppressLint
import android.content.Context

class SystemPropChecker private constructor(val context: Context, val emulator: Boolean) {

    /**
     * Provider for the SystemPropChecker singleton.
     */
    companion object SystemPropProvider {
        // The ApplicationContext context passed via init()
        lateinit var context: Context

        // Whether the device looks like an emulator.
        var isEmulator = false

        /**
         * Lazy-loaded singleton instance of the SystemPropChecker class.
         */
        private val lazyInstance: Lazy<SystemPropChecker> = lazy {
            SystemPropHolder.create()
        }

        /**
         * Initializes the singleton with the application context.
         *
         * @param context The application context.
         */
        fun init(context: Context) {
            this.context = context
            isEmulator = getSystemProperty("ro.hardware").contains("goldfish") ||
                getSystemProperty("ro.kernel.qemu").isNotEmpty() ||
                getSystemProperty("ro.product.model") == "sdk"
        }

        @SuppressLint("PrivateApi")
        private fun getSystemProperty(key: String): String {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val method = systemProperties.getMethod("get", java.lang.String::class.java)
            return method.invoke(systemProperties, key) as String
        }

        /**
         * Singleton holder for SystemPropChecker
         */
        private object SystemPropHolder {
            fun create(): SystemPropChecker {
                return try {
                    SystemPropChecker(context, isEmulator)
                } catch (e: UninitializedPropertyAccessException) {
                    throw IllegalStateException("CheckSystemProvider.init must be called before referencing the singleton instance")
                }
            }
        }
    }
}
