package com.lordafen.aepssdk.data;

/**
 * The RD service's PID_DATA: the capture's outcome, the device that made it and the encrypted
 * PID block with its session key and hmac.
 */
public class CaptureResponse {
    public String errInfo;
    public String dpID;
    public String rdsID;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
    public String raw;
    private final String sessionKey;
    private final String hmac;
    private final String piddata;
    private String pidDatatype;

    public CaptureResponse(String sessionKey, String hmac, String piddata, String pidDatatype) {
        this.sessionKey = sessionKey;
        this.hmac = hmac;
        this.piddata = piddata;
        this.pidDatatype = pidDatatype;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getHmac() {
        return hmac;
    }

    public String getPiddata() {
        return piddata;
    }

    public void setPidDatatype(String pidDatatype) {
        this.pidDatatype = pidDatatype;
    }
}
