/* Stand-in for the AppUpdater library (not served by any registry): only the members the app calls. */
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError { NETWORK_NOT_AVAILABLE }
