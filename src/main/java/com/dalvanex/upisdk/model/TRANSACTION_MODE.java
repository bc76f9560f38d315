package com.dalvanex.upisdk.model;

/**
 * The way a payment is made, passed through UpiPayment.Builder.setMode into Upi.
 */
public enum TRANSACTION_MODE {
}
