package com.zennorel.clare.claremodel;

/**
 * Settings of the claredmr money-transfer provider, with its transfer modes.
 */
public class ClareSettingsModel extends com.zennorel.model.EkoModel {

    private String transferModes;

    public void setTransferModes(String transferModes) {
        this.transferModes = transferModes;
    }
}
