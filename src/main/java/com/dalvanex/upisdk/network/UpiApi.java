package com.dalvanex.upisdk.network;

import com.dalvanex.upisdk.model.OrderUpiResponse;
import com.dalvanex.upisdk.model.TransactionRes;
import com.dalvanex.upisdk.model.TransactionResponse;

import java.util.HashMap;

import retrofit2.http.d;
import retrofit2.http.e;
import retrofit2.http.i;
import retrofit2.http.k;
import retrofit2.http.o;

public interface UpiApi {

    /**
     * Sends the transaction response as a JSON body and expects a TransactionRes back. The key is
     * sent under the name "response-hash".
     */
    @o("callback.ashx")
    @k({"Accept: application/json", "Content-Type: application/json"})
    retrofit2.b<TransactionRes> sendCallback(@retrofit2.http.a TransactionResponse callback, @i("response-hash") String key);

    /**
     * The map entries become the request fields; the headers declare a form-encoded body with a
     * JSON reply.
     */
    @o("generatororderupinative_v2")
    @k({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @e
    retrofit2.b<OrderUpiResponse> generateOrder(@d HashMap<String, Object> data);
}
