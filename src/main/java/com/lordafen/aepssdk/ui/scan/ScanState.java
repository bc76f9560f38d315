/*
 * Two-value state flag, either LOADING or DISMISS, with no data attached.
 */
package com.lordafen.aepssdk.ui.scan;

public enum ScanState {
    LOADING,
    DISMISS
}
