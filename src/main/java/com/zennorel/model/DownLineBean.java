package com.zennorel.model;

/**
 * One downline transaction.
 */
public class DownLineBean {

    private String username;
    private String uname;
    private String amountcharged;
    private String mn;
    private String amt;
    private String status;
    private String providername;
    private String providertype;
    private String optranid;
    private String timestamp;
    private String reqid;
    private String tranid;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setAmountcharged(String amountcharged) {
        this.amountcharged = amountcharged;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }
}
