package com.zennorel.rbldmr.utils;

import com.zennorel.rbldmr.model.RblSettingsModel;

/**
 * Holds the provider settings published by SettingsRequester.
 */
public class RblState {

    public static RblSettingsModel settings;
}
