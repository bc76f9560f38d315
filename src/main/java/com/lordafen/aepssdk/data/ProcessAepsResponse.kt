package com.lordafen.aepssdk.data

/**
 * data is there only when statuscode is "SUCCESS".
 */
data class ProcessAepsResponse(
    val statuscode: String,
    val status: String,
    val data: ResponseData,
    val printurl: String,
    val pdfurl: String
)
