/*
 * Holds the host's startup choices: device and version checks, SSL pinning, retailer details and
 * direct launch. It can only be made through Builder, whose setters each return the builder for
 * chaining. build reads the builder's current values into a new immutable configuration.
 */
package com.lordafen.aepssdk.util.config

import com.lordafen.aepssdk.data.DirectLaunch
import com.lordafen.aepssdk.data.Provider
import com.lordafen.aepssdk.data.RetailerDetail

/**
 * What the host starts the SDK with. Built only through Builder; a provider that is not set
 * makes the requests go out as "instantpay".
 */
class AepsConfiguration private constructor(
    val doRootCheck: Boolean,
    val doTestDeviceCheck: Boolean,
    val doVersionCheck: Boolean,
    val sslPinningConfiguration: SslPinningConfiguration?,
    val retailerDetail: RetailerDetail?,
    val directLaunch: DirectLaunch?,
    val provider: Provider?
) {
    class Builder {
        /**
         * Every check defaults to false and every optional part to null, so a bare
         * Builder().build() turns all checks off.
         */
        private var doRootCheck = false
        private var doTestDeviceCheck = false
        private var doVersionCheck = false
        private var sslPinningConfiguration: SslPinningConfiguration? = null
        private var retailerDetail: RetailerDetail? = null
        private var directLaunch: DirectLaunch? = null

        fun doRootCheck(check: Boolean) = apply { doRootCheck = check }
        fun doTestDeviceCheck(check: Boolean) = apply { doTestDeviceCheck = check }
        fun doVersionCheck(check: Boolean) = apply { doVersionCheck = check }
        fun sslPinning(configuration: SslPinningConfiguration) = apply { sslPinningConfiguration = configuration }
        fun retailerDetail(detail: RetailerDetail) = apply { retailerDetail = detail }
        fun directLaunch(launch: DirectLaunch) = apply { directLaunch = launch }

        /**
         * Each call makes a fresh configuration from the values set so far, so later setter calls
         * do not alter one already built.
         */
        fun build() = AepsConfiguration(
            doRootCheck, doTestDeviceCheck, doVersionCheck,
            sslPinningConfiguration, retailerDetail, directLaunch, null
        )
    }
}
