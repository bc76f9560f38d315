package com.zennorel.model;

/**
 * A member with its balances.
 */
public class UserListBean {

    private String username;
    private String name;
    private String balance;
    private String dmrbalance;
    private String userid;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDmrbalance(String dmrbalance) {
        this.dmrbalance = dmrbalance;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
