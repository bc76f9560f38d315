package com.zennorel.model;

/** A notice from the login reply, shown in the home screen's news line. */
public class NoticeBean {
    public String message, type;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public void setType(String type) { this.type = type; }
}
