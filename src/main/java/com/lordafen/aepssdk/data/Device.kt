package com.lordafen.aepssdk.data

/**
 * One fingerprint scanner model of assets/device.json.
 */
data class Device(val device_name: String)
