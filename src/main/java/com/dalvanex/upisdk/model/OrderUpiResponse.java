package com.dalvanex.upisdk.model;

import java.io.Serializable;

/**
 * The reply of generatororderupinative_v2: the order to pay (payee, order id, amount, note), the
 * key the callback sends as "response-hash", and the address to send the callback to.
 */
public class OrderUpiResponse implements Serializable {
    private String statuscode, status, orderid, payeevpa, payeename, amount, description, hash, callbackurl;

    public String getStatuscode() { return statuscode; }
    public String getStatus() { return status; }
    public String getOrderid() { return orderid; }
    public String getPayeevpa() { return payeevpa; }
    public String getPayeename() { return payeename; }
    public String getAmount() { return amount; }
    public String getDescription() { return description; }
    public String getHash() { return hash; }
    public String getCallbackurl() { return callbackurl; }
}
