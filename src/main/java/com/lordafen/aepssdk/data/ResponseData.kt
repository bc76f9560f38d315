/*
 * Holds one transaction result as plain strings (bank and account details, transaction values,
 * opening and closing balances) plus its mini-statement entries.
 */
package com.lordafen.aepssdk.data

data class ResponseData(
    val bankName: String,
    val accountNumber: String,
    val ipayId: String,
    val transactionMode :String,
    val payableValue :String,
    val transactionValue :String,
    val openingBalance :String,
    val closingBalance :String,
    val operatorId :String,
    val walletIpayId :String,
    val bankAccountBalance: String,
    val miniStatement: List<MiniStatement>
)
