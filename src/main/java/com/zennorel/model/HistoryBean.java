/*
 * Holds one history row as plain text fields that callers fill through setters and partly read
 * back through getters. No value is parsed or checked, so amounts, balances and timestamps stay
 * exactly as given, and any field never set stays null.
 */
package com.zennorel.model;

/**
 * One row of the recharge or DMR transaction history.
 */
public class HistoryBean {

    private String summary;
    private String deduction;
    private String amt;
    private String balance;
    private String status;
    private String timestamp;
    /**
     * Both refund flags are held as text rather than booleans, and nothing here interprets their
     * values.
     */
    private String isrefundrequest;
    private String isrefundprocessed;
    private String opname;
    private String mn;
    private String tranid;
    private String optranid;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
    }

    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    /**
     * Getters exist only for amount, balance, status, timestamp, operator name, number and
     * transaction id; summary, deduction, the refund flags and optranid can be set but not read
     * back through this class.
     */
    public String getAmt() {
        return amt;
    }

    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getOpname() {
        return opname;
    }

    public String getMn() {
        return mn;
    }

    public String getTranid() {
        return tranid;
    }
}
