package com.dalvanex.upisdk.model;

/**
 * The reply of callback.ashx: the payment's status, a message and the wallet balance after it.
 */
public class TransactionRes {
    private String statuscode, status, balance;

    public String getStatuscode() { return statuscode; }
    public String getStatus() { return status; }
    public String getBalance() { return balance; }
}
