package com.lordafen.aepssdk.network;

import com.lordafen.aepssdk.data.BankAepsResponse;
import com.lordafen.aepssdk.data.InitiateAepsResponse;
import com.lordafen.aepssdk.data.ProcessAepsRequest;
import com.lordafen.aepssdk.data.ProcessAepsResponse;

import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every method takes a kotlin Continuation, so Retrofit runs it as a suspend call and the Object
 * return is not the response itself.
 */
public interface AepsApiService {

    /**
     * The endpoint path is relative, so it is resolved against the client's base URL.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("initiateaepsdynamic")
    public Object initiateAeps(@FieldMap Map<String, String> params, Continuation<? super InitiateAepsResponse> continuation);

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("getbanksaepsdynamic")
    public Object getBanksAeps(@FieldMap HashMap<String, String> params, Continuation<? super BankAepsResponse> continuation);

    /**
     * Sent as a JSON body, not form fields. The type query parameter is added after the fixed
     * format=json query.
     */
    @Headers("Content-Type: application/json")
    @POST("processaepsdynamic?format=json")
    public Object processAeps(@Body ProcessAepsRequest processAepsRequest, @Query("type") String str, Continuation<? super ProcessAepsResponse> continuation);
}
