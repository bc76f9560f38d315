package com.zennorel.ipaydmr.ipayrequestmanager;

/** The remitter registration goes the same way as the other IPay requests. */
public class RemitterRequestManager extends RequestManager {
    public RemitterRequestManager(android.content.Context context) {
        super(context);
    }
}
