package com.zennorel.model;

/**
 * One received-fund statement row.
 */
public class FundReceivedBean {

    private String CREDIT;
    private String DEBIT;
    private String userId;
    private String balance;
    private String paymentinfo;
    private String tranid;
    private String timestamp;
    private String paymentMode;
    private String paymentby;

    public void setCREDIT(String CREDIT) {
        this.CREDIT = CREDIT;
    }

    public void setDEBIT(String DEBIT) {
        this.DEBIT = DEBIT;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPaymentinfo(String paymentinfo) {
        this.paymentinfo = paymentinfo;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentby(String paymentby) {
        this.paymentby = paymentby;
    }
}
