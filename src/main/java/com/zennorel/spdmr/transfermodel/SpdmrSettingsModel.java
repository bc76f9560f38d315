package com.zennorel.spdmr.transfermodel;

/**
 * Settings of the spaisadmr money-transfer provider.
 */
public class SpdmrSettingsModel extends com.zennorel.model.EkoModel {
}
