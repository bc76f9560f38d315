/*
 * Adds nothing to `PlainActivity`, so this screen shows only what `PlainActivity` builds.
 */
package com.zennorel.activity;

public class DthTollfreeActivity extends PlainActivity {}
