package com.lordafen.aepssdk.data

/**
 * The JSON body of processaepsdynamic.
 */
data class ProcessAepsRequest(
    val apiToken: String?,
    val request: InRequest?,
    val client: String
)
