/*
 * Declares two POST endpoints, resolved against the base URL chosen in ApiClient. sendCallback
 * posts a TransactionResponse as a JSON body and sends the key argument as the response-hash
 * header. generateOrder posts the map's entries as form fields and returns the order response.
 */
package com.dalvanex.upisdk.network;

import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TransactionRes;
import com.dalvanex.upisdk.model.TransactionResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UpiApi {

    @POST("callback.ashx")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<TransactionRes> sendCallback(@Body TransactionResponse callback, @Header("response-hash") String key);

    @POST("generatororderupinative_v2")
    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @FormUrlEncoded
    Call<OrderUpiResponse> generateOrder(@FieldMap HashMap<String, Object> data);
}
