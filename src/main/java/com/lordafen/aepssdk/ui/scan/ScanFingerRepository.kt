/*
 * Picks a backend type from the SDK's global configuration and wraps three AEPS network calls,
 * each in a cold Flow that emits one value. FINGPAY maps to "fingpay", EKO to "eko" and any other
 * provider to "instantpay". Because the flows are cold, the configuration read and the request run
 * only when a collector starts, and again on every new collection. Exceptions thrown by the API
 * calls are not caught here, so they reach the collector.
 */
package com.lordafen.aepssdk.ui.scan

import com.lordafen.aepssdk.app.AepsSdk.AepsAppHolder
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.data.Provider
import com.lordafen.aepssdk.data.toBankList
import com.lordafen.aepssdk.network.AepsApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ScanFingerRepository(private val networkApi: AepsApiService) {
    /**
     * A reply whose statuscode is not exactly "SUCCESS" emits an empty list rather than an error,
     * so collectors see no banks instead of a failure.
     */
    suspend fun getBanks(map: HashMap<String, String>): Flow<List<Bank>> = flow {
        val provider = AepsAppHolder.getInstance().getConfiguration().provider
        // Writes "type" into the caller's own HashMap, replacing any earlier value; the map keeps
        // this entry after the flow finishes.
        when (provider) {
            Provider.FINGPAY -> {
                map["type"] = "fingpay"
            }

            Provider.EKO -> {
                map["type"] = "eko"
            }

            else -> {
                map["type"] = "instantpay"
            }
        }
        val response = networkApi.getBanksAeps(map)
        if (response.statuscode == "SUCCESS") {
            emit(response.toBankList())
        } else {
            emit(ArrayList())
        }
    }

    suspend fun initiateAepsTransaction(map: HashMap<String, String>): Flow<InitiateAepsResponse> =
        flow {
            val provider = AepsAppHolder.getInstance().getConfiguration().provider
            when (provider) {
                Provider.FINGPAY -> {
                    map["type"] = "fingpay"
                }

                Provider.EKO -> {
                    map["type"] = "eko"
                }

                else -> {
                    map["type"] = "instantpay"
                }
            }
            // The response is emitted whatever its status, so collectors must inspect it
            // themselves.
            val response = networkApi.initiateAeps(map)
            emit(response)
        }

    suspend fun processAeps(request: ProcessAepsRequest): Flow<ProcessAepsResponse> = flow {
        val provider = AepsAppHolder.getInstance().getConfiguration().provider
        // lateinit is safe to read at the call below because every branch of the when assigns it;
        // type goes as its own argument, not as a map entry.
        lateinit var type: String
        when (provider) {
            Provider.FINGPAY -> {
                type = "fingpay"
            }

            Provider.EKO -> {
                type = "eko"
            }

            else -> {
                type = "instantpay"
            }
        }

        val response = networkApi.processAeps(request, type)
        emit(response)
    }
}
