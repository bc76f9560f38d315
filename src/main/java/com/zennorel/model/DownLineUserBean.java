package com.zennorel.model;

/**
 * A downline user.
 */
public class DownLineUserBean {

    private String username;
    private String name;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }
}
