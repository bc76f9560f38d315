/*
 * The banks reply; toBankList turns a null data into an empty list.
 */
package com.lordafen.aepssdk.data

data class BankAepsResponse(
    val statuscode: String,
    val status: String?,
    val data: List<Bank>?
)

fun BankAepsResponse.toBankList(): List<Bank> = data ?: ArrayList()
