package com.zennorel.listener;

import com.zennorel.appsession.AppSession;
import com.zennorel.model.RechargeBean;

/** Told when the session changed (after a recharge, a re-login) or when a logout is asked for. */
public interface RechargeUpdateListener {
    void onSessionUpdated(AppSession appSession, RechargeBean rechargeBean, String process, String extra);
}
