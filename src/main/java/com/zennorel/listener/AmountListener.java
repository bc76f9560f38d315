package com.zennorel.listener;

import com.zennorel.model.RechargeBean;

/** Receives a recharge result with the transaction it produced. */
public interface AmountListener {
    void onAmountResult(String code, String message, RechargeBean rechargeBean);
}
