/*
 * Holds a recharge result as public text fields that can be set directly or through setters, with
 * no checks on any value. Only status, remark and balance have getters, so reqid, mn, field1 and
 * ec can be read only by field access.
 */
package com.zennorel.model;

/** The result of a recharge or bill payment. */
public class RechargeBean {
    public String reqid, status, remark, balance, mn, field1, ec;

    public void setReqid(String reqid) { this.reqid = reqid; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public void setMn(String mn) { this.mn = mn; }
    public void setField1(String field1) { this.field1 = field1; }
    public void setEc(String ec) { this.ec = ec; }
}
