package com.zennorel.model;

/**
 * A member package.
 */
public class PackageBean {

    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
