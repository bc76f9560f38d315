/*
 * Keeps a single process-wide PaymentListener in a lazily created static instance. setListener
 * replaces any earlier listener, and getListener returns the latest one, or null if none was set.
 */
package com.dalvanex.upisdk.listeners;

public class ListenerHolder {

    public static ListenerHolder instance;
    public PaymentListener listener;

    public static ListenerHolder getInstance() {
        if (instance == null)
            instance = new ListenerHolder();
        return instance;
    }

    public PaymentListener getListener() {
        return instance.listener;
    }

    public void setListener(PaymentListener listener) {
        instance.listener = listener;
    }
}
