package com.lordafen.aepssdk.data

/**
 * ftype is the finger data type (0 FMR, 1 FIR, 2 both) the bank asks the scanner for.
 */
data class Bank(
    val bank_name: String,
    val bank_sort_name: String,
    val bank_iin: String,
    val ftype: String
)
