/*
 * Keeps the given API service in a public final field and adds no behaviour.
 */
package com.lordafen.aepssdk.ui.action;

import com.lordafen.aepssdk.network.AepsApiService;

public final class ActionRepository {
    public final AepsApiService apiService;

    public ActionRepository(AepsApiService apiService) {
        this.apiService = apiService;
    }
}
