package com.zennorel.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** The online check and the date check used by the screens. */
public class ConnectivityHelper {
    public static class NetworkChecker {
        public static boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    public static class InputValidator {
        /** True when the text is a real date written in AppConfig.DATE_FORMAT. */
        public static boolean isValidDate(String text) {
            SimpleDateFormat format = new SimpleDateFormat(AppConfig.DATE_FORMAT);
            format.setLenient(false);
            try {
                return text != null && format.format(format.parse(text)).equals(text);
            } catch (ParseException e) {
                return false;
            }
        }
    }
}
