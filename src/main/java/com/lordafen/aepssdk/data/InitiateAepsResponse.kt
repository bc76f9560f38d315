package com.lordafen.aepssdk.data

/**
 * A started transaction: unless statuscode is "FAILED" or "RPI", transactions[0] carries the
 * agent id that the process request must send.
 */
data class InitiateAepsResponse(
    val statuscode: String,
    val status: String?,
    val transactions: List<AgentId>
)
