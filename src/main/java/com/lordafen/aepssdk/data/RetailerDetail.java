/*
 * Immutable holder for a single API token string; it is set once in the constructor, never
 * changed, and not checked for null.
 */
package com.lordafen.aepssdk.data;

public final class RetailerDetail {
    private final String apiToken;

    public RetailerDetail(String apiToken) {
        this.apiToken = apiToken;
    }

    public final String getApiToken() {
        return apiToken;
    }
}
