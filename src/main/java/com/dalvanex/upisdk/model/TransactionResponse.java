package com.dalvanex.upisdk.model;

/**
 * The UPI app's answer ("txnId=..&responseCode=..&Status=..&txnRef=..&ApprovalRefNo=..") as the
 * JSON body of callback.ashx.
 */
public class TransactionResponse {
    public String txnId, responseCode, status, txnRef, approvalRefNo;
}
