/*
 * Stores a provider's settings as strings through setters only. The fields are private and have no
 * getters, so not even IpaySettingsModel, which extends this class, can read them.
 */
package com.zennorel.model;

/**
 * Settings of a money-transfer provider (the ekodmr block): name, amount limits and messages.
 */
public class EkoModel {

    private String name;
    /**
     * minamt and maxamt are text, not numbers, and are never compared here.
     */
    private String minamt;
    private String maxamt;
    private String displaymessage;
    private String validationmessage;

    public void setName(String name) {
        this.name = name;
    }

    public void setMinamt(String minamt) {
        this.minamt = minamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    public void setDisplaymessage(String displaymessage) {
        this.displaymessage = displaymessage;
    }

    public void setValidationmessage(String validationmessage) {
        this.validationmessage = validationmessage;
    }
}
