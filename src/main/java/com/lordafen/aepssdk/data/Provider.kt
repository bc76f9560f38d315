package com.lordafen.aepssdk.data

/**
 * The AEPS provider the server routes a request to; none set means "instantpay".
 */
enum class Provider {
    FINGPAY,
    EKO
}
