/*
 * Carries one transfer as strings for a row of MoneyActivity's list, whose text joins the account
 * number, bank, amount, status and timestamp.
 */
package com.zennorel.ekodmr.ekomodel;

/**
 * One Eko transaction.
 */
public class TransactionDetails {

    private String accountNumber;
    /**
     * ifsc and opTxnId are only set; no getter returns them.
     */
    private String ifsc;
    private String bank;
    private String opTxnId;
    private String status;
    private String amount;
    private String timestamp;
    /**
     * Read back as the row's tag and sent as TRANSACTION_ID when the row is tapped, so it is
     * stored exactly as the status request needs it.
     */
    private String transactionId;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setOpTxnId(String opTxnId) {
        this.opTxnId = opTxnId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBank() {
        return bank;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
