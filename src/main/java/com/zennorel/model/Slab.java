package com.zennorel.model;

/**
 * One amount slab of a provider's commission.
 */
public class Slab {

    private int min;
    private int max;
    private boolean ispercent;
    private String commission;

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
