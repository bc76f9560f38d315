package com.zennorel.model;

/**
 * A balance report (wallet or DMR).
 */
public class ReportMainBean {

    private String user;
    private String rolename;
    private String openingbal;
    private String addbalance;
    private String baltransfer;
    private String addoldrefund;
    private String commission;
    private String surcharge;
    private String totalrecharge;
    private String closingbalance;
    private String expectedclosing;
    private String diff;

    public void setUser(String user) {
        this.user = user;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setOpeningbal(String openingbal) {
        this.openingbal = openingbal;
    }

    public void setAddbalance(String addbalance) {
        this.addbalance = addbalance;
    }

    public void setBaltransfer(String baltransfer) {
        this.baltransfer = baltransfer;
    }

    public void setAddoldrefund(String addoldrefund) {
        this.addoldrefund = addoldrefund;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public void setTotalrecharge(String totalrecharge) {
        this.totalrecharge = totalrecharge;
    }

    public void setClosingbalance(String closingbalance) {
        this.closingbalance = closingbalance;
    }

    public void setExpectedclosing(String expectedclosing) {
        this.expectedclosing = expectedclosing;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }
}
