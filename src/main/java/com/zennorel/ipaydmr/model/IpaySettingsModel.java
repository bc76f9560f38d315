package com.zennorel.ipaydmr.model;

/**
 * Settings of the ipaydmr money-transfer provider.
 */
public class IpaySettingsModel extends com.zennorel.model.EkoModel {
}
