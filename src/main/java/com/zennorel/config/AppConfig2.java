package com.zennorel.config;

import android.content.Context;

/** Per-screen configuration made by the payment screen (DyanmicActivity); it holds nothing yet. */
public class AppConfig2 {
    public AppConfig2(Context context) {
    }
}
