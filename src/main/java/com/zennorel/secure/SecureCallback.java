package com.zennorel.secure;

import com.zennorel.appsession.AppSession;

import java.util.Map;

/** Told by the transaction PIN screen once a payment it sent has changed the balance. */
public interface SecureCallback {
    void onBalanceFetched(AppSession session, String balance, String currency, Map<String, String> meta);
}
