/*
 * Pairs a payment mode id with its display text; both are stored and returned unchanged and are
 * null until their setters run.
 */
package com.zennorel.model;

/**
 * A payment mode for add-money requests.
 */
public class PaymentModeBean {

    private String id;
    private String paymentmode;

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public String getId() {
        return id;
    }

    public String getPaymentmode() {
        return paymentmode;
    }
}
