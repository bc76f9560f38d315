package com.zennorel.spdmr.utils;

import com.zennorel.spdmr.transfermodel.SpdmrSettingsModel;

/**
 * Holds the provider settings published by SettingsRequester.
 */
public class SpdmrState {

    public static SpdmrSettingsModel settings;
}
