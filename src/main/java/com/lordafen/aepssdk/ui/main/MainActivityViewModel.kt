/*
 * Loads the bank list once, when the view model is created, and exposes it together with a loading
 * state. fetchBanks sets LOADING, reads the API token from the AepsSdk configuration, and collects
 * the repository's flow. For each list it receives, it sets DISMISS and then publishes the banks.
 */
package com.lordafen.aepssdk.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lordafen.aepssdk.app.AepsSdk
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.network.ApiClientFactory
import com.lordafen.aepssdk.ui.scan.ScanFingerRepository
import com.lordafen.aepssdk.ui.scan.ScanState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MainActivityViewModel(application: Application)  : AndroidViewModel(application) {

    private val repository = ScanFingerRepository(ApiClientFactory.apiService)

    val banks: MutableLiveData<List<Bank>> = MutableLiveData()
    val scanState: MutableLiveData<ScanState> = MutableLiveData()

    init {
        fetchBanks()
    }

    fun fetchBanks() {
        // The state is set before the coroutine starts, so the observer shows the dialog before
        // any result can arrive.
        scanState.value = ScanState.LOADING

        viewModelScope.launch {
            //Retailer Information
            val configuration = AepsSdk.AepsAppHolder.getInstance().getConfiguration()
            val retailerDetail = configuration.retailerDetail
            val queryBankParams = hashMapOf(
                "apiToken" to (retailerDetail?.apiToken as String),
                "format" to "json"
            )

            val flow = withContext(coroutineContext) {
                repository.getBanks(queryBankParams)
            }.catch {
                // A request that fails (no network, a server error) gives no banks, as a
                // non-SUCCESS status does.
                emit(ArrayList())
            }

            // DISMISS is set before banks, so the dialog is dismissed before the banks observer
            // may start ActionActivity.
            flow.collect { list ->
                scanState.value = ScanState.DISMISS
                banks.value = list
            }
        }
    }
}
