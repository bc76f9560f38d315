/*
 * Exposes a fetched bill's eight text fields through getters. There are no setters, so the public
 * fields must be assigned directly; any field left unassigned reads back as null.
 */
package com.zennorel.model;

/** A fetched bill, shown in the payment screen's bill panel. */
public class ViewBillBean {
    public String customername, billnumber, billAmount, billdate, billperiod, dueDate, maxBillAmount, statusMessage;

    public String getCustomername() { return customername; }
    public String getBillnumber() { return billnumber; }
    public String getBillAmount() { return billAmount; }
    public String getBilldate() { return billdate; }
    public String getBillperiod() { return billperiod; }
    public String getDueDate() { return dueDate; }
    public String getMaxBillAmount() { return maxBillAmount; }
    public String getStatusMessage() { return statusMessage; }
}
