package com.lordafen.aepssdk.util.config

/**
 * The AEPS server's host (also the base of every SDK URL) and the "sha256/..." pins its
 * certificate must match when checkSslPinning is on.
 */
class SslPinningConfiguration(
    val checkSslPinning: Boolean,
    val domain: String,
    val publicKey: List<String>
)
