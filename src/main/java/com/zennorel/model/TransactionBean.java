package com.zennorel.model;

/**
 * One transaction row.
 */
public class TransactionBean {

    private String providername;
    private String mn;
    private String amt;
    private String optranid;
    private String status;
    private String timestamp;
    private String isrefundrequest;
    private String isrefundprocessed;
    private String reqid;
    private String tranid;

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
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

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }
}
