package com.banking.apigeeconnectionmodule.api;

/**
 * Result of an OAuth token request.
 */
public interface AuthCallback {
    void onTokenReceived(String token);

    void onError();
}
