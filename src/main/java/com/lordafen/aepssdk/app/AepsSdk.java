/*
 * Keeps the SDK's shared state in one process-wide instance: the host's configuration, the bank
 * list and the last process response. The setters and getters hand over references without
 * copying, so whatever one screen stores, the others read.
 */
package com.lordafen.aepssdk.app;

import com.lordafen.aepssdk.data.Bank;
import com.lordafen.aepssdk.data.ProcessAepsResponse;
import com.lordafen.aepssdk.util.config.AepsConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's one store, reached through AepsAppHolder.getInstance(): the configuration the host
 * started the SDK with, the banks the menu fetched and the last transaction's response.
 */
public final class AepsSdk {
    private AepsConfiguration configuration;
    private List<Bank> banks = new ArrayList<>();
    private ProcessAepsResponse processAepsResponse;

    private AepsSdk() {
    }

    public static final class AepsAppHolder {
        /**
         * The JVM creates INSTANCE once, when AepsAppHolder is first used. The private constructor
         * keeps it the only instance made here.
         */
        private static final AepsSdk INSTANCE = new AepsSdk();

        public static AepsSdk getInstance() {
            return INSTANCE;
        }
    }

    public void setConfiguration(AepsConfiguration configuration) {
        this.configuration = configuration;
    }

    public AepsConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change the store. It is
     * empty, not null, until setBanks replaces it.
     */
    public List<Bank> getBanks() {
        return banks;
    }

    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

    public ProcessAepsResponse getProcessAepsResponse() {
        return processAepsResponse;
    }

    public void setProcessAepsResponse(ProcessAepsResponse processAepsResponse) {
        this.processAepsResponse = processAepsResponse;
    }
}
