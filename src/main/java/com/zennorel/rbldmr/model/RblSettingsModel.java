package com.zennorel.rbldmr.model;

/**
 * Settings of the rbldmr money-transfer provider.
 */
public class RblSettingsModel extends com.zennorel.model.EkoModel {
}
