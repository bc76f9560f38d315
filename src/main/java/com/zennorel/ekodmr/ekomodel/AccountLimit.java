/*
 * Carries one limit as the server's strings; only the name and the remaining amount can be read
 * back, and MoneyActivity prints them as one line under the sender.
 */
package com.zennorel.ekodmr.ekomodel;

/**
 * A sender's limit on one Eko pipe.
 */
public class AccountLimit {

    private String isRegistered;
    private String remaining;
    private String status;
    private String priority;
    private String name;
    private String used;
    private String pipe;

    /**
     * isRegistered, status, priority, used and pipe have setters only, so nothing outside this
     * class can read them.
     */
    public void setIsRegistered(String isRegistered) {
        this.isRegistered = isRegistered;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    public String getName() {
        return name;
    }

    public String getRemaining() {
        return remaining;
    }
}
