/*
 * Declares the three AEPS server calls for Retrofit: the bank list and the transaction start go as
 * form fields, and processing sends a JSON body. The agent id from initiateAeps's reply is what
 * the processAeps request carries.
 */
package com.lordafen.aepssdk.network

import com.lordafen.aepssdk.data.BankAepsResponse
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method is a suspend call, so Retrofit runs it off the caller's thread and returns the
 * parsed response itself.
 */
interface AepsApiService {

    /**
     * Each map entry becomes one form field.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("initiateaepsdynamic")
    suspend fun initiateAeps(@FieldMap params: Map<String, String>): InitiateAepsResponse

    /**
     * Takes a HashMap rather than a Map, so callers must pass that type.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("getbanksaepsdynamic")
    suspend fun getBanksAeps(@FieldMap params: HashMap<String, String>): BankAepsResponse

    /**
     * Retrofit appends type after the fixed format=json, giving
     * processaepsdynamic?format=json&type=....
     */
    @Headers("Content-Type: application/json")
    @POST("processaepsdynamic?format=json")
    suspend fun processAeps(@Body processAepsRequest: ProcessAepsRequest, @Query("type") type: String): ProcessAepsResponse
}
