package com.zennorel.ipaydmr.utils;

import com.zennorel.ipaydmr.model.IpaySettingsModel;

/**
 * Holds the provider settings published by SettingsRequester.
 */
public class IpayState {

    public static IpaySettingsModel settings;
}
