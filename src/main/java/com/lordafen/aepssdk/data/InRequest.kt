package com.lordafen.aepssdk.data

/**
 * The customer's side of a transaction; agent_id comes from the initiate response.
 */
data class InRequest(
    val amount: String,
    val mobile: String,
    val bank_iin: String,
    val latitude: String,
    val longitude: String,
    val aadhaar: String,
    val remarks: String,
    val bank_name: String,
    val pid_data: String?
) {
    var agent_id: String? = null
}
