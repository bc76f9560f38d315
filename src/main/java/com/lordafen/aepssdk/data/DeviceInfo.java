package com.lordafen.aepssdk.data;

/**
 * The RD service's DEVICE_INFO: the registered device's provider, service and model codes.
 */
public class DeviceInfo {
    public String dpId;
    public String rdsId;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
    private String pidDatatype;

    public String getPidDatatype() {
        return pidDatatype;
    }
}
