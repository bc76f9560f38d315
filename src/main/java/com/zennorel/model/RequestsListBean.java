package com.zennorel.model;

/**
 * One payment request.
 */
public class RequestsListBean {

    private String prid;
    private String username;
    private String name;
    private String paymentmode;
    private String paymentmodeid;
    private String timestamp;
    private String type;
    private String amt;
    private String bankid;
    private String bank;
    private String accountnumber;

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public void setPaymentmodeid(String paymentmodeid) {
        this.paymentmodeid = paymentmodeid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }
}
