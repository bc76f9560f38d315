/*
 * Application-scoped view model that builds its repository from the service returned by
 * ApiClientFactory.INSTANCE and holds two LiveData slots, one for initiate responses and one for
 * process responses.
 */
package com.lordafen.aepssdk.ui.action;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lordafen.aepssdk.data.InitiateAepsResponse;
import com.lordafen.aepssdk.data.ProcessAepsResponse;
import com.lordafen.aepssdk.network.ApiClientFactory;

public final class ActionViewModel extends AndroidViewModel {
    public final ActionRepository repository;
    public MutableLiveData<ProcessAepsResponse> processResult;
    public MutableLiveData<InitiateAepsResponse> initiateResult;

    public ActionViewModel(Application application) {
        super(application);
        this.repository = new ActionRepository(ApiClientFactory.INSTANCE.getApiService());
        // Both LiveData start with no value, so observers receive nothing until a result is set.
        this.processResult = new MutableLiveData<>();
        this.initiateResult = new MutableLiveData<>();
    }
}
