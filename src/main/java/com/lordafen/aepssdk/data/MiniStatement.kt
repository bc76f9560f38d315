package com.lordafen.aepssdk.data

/**
 * txnType is "Dr" for a debit, "Cr" for a credit.
 */
data class MiniStatement(
    val date: String,
    val narration: String,
    val amount: String,
    val txnType: String
)
