/*
 * Reports whether the device has network connectivity by posting true or false to a LiveData,
 * driven by the lifecycle it observes. On resume it posts the current state read from the active
 * network, and only when offline does it register a callback for internet-capable networks, which
 * then posts each later change. On pause it unregisters that callback if one was registered. The
 * manager and LiveData fields must be assigned before the first resume, since nothing in this
 * class sets them.
 */
package com.lordafen.aepssdk.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

public final class ConnectivityChecker implements LifecycleObserver {
    public ConnectivityManager connectivityManager;
    public MutableLiveData<Boolean> connectivityLiveData;
    /**
     * Guards unregisterNetworkCallback so it only runs after a registration, because unregistering
     * a callback the manager does not know throws IllegalArgumentException.
     */
    public boolean callbackRegistered;
    // Publishes each update while registered: a network that comes up, or one that is lost.
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            connectivityLiveData.postValue(true);
        }

        @Override
        public void onLost(Network network) {
            connectivityLiveData.postValue(false);
        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void startMonitoringConnectivity() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        connectivityLiveData.postValue(isConnected);

        if (!isConnected) {
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                    networkCallback
            );
            callbackRegistered = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void stopMonitoringConnectivity() {
        if (callbackRegistered) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            callbackRegistered = false;
        }
    }
}
