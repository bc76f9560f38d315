/*
 * Runs the scan screen's AEPS initiate and process requests and publishes their outcomes as
 * LiveData. Each call sets loadingState to LOADING, launches in viewModelScope so it is cancelled
 * when the ViewModel is cleared, and collects the repository's one-value flow. It then sets
 * DISMISS before posting the result, so observers see LOADING, DISMISS, then the response. All
 * LiveData writes use value, which must happen on the main thread that viewModelScope runs on.
 */
package com.lordafen.aepssdk.ui.scan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse
import com.lordafen.aepssdk.network.ApiClientFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class ScanFingerViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: ScanFingerRepository = ScanFingerRepository(ApiClientFactory.apiService)

    val initiateAepsResult = MutableLiveData<InitiateAepsResponse>()
    val processAepsResult = MutableLiveData<ProcessAepsResponse>()
    val loadingState: MutableLiveData<ScanState> = MutableLiveData<ScanState>()


    fun initiateAepsTransaction(map: HashMap<String, String>) {
        loadingState.value = ScanState.LOADING
        viewModelScope.launch {
            // withContext only builds the flow in the same context; the network call starts at
            // collect, downstream of catch, so its exceptions are handled there.
            withContext(coroutineContext) {
                repository.initiateAepsTransaction(map)
            }.catch {
                // A request that fails (no network, a server error) ends like a FAILED initiate;
                // ActionActivity shows its blank status as the generic error.
                emit(InitiateAepsResponse("FAILED", "", ArrayList()))
            }.collect { response ->
                loadingState.value = ScanState.DISMISS
                // Set after DISMISS so the progress state is cleared before observers act on the
                // response.
                initiateAepsResult.value = response
            }
        }
    }

    fun processAeps(request: ProcessAepsRequest) {
        loadingState.value = ScanState.LOADING
        viewModelScope.launch {
            withContext(coroutineContext) {
                repository.processAeps(request)
            }.catch {
                // A failed request ends the same way as in initiateAepsTransaction.
                loadingState.value = ScanState.DISMISS
                initiateAepsResult.value = InitiateAepsResponse("FAILED", "", ArrayList())
            }.collect { response ->
                loadingState.value = ScanState.DISMISS
                // Exceptions thrown inside this collect block are not covered by the catch above.
                processAepsResult.value = response
            }
        }
    }


}
