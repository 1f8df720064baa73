package com.banking.apigeeconnectionmodule.api;

/**
 * Whether an apigee request could be queued.
 */
public enum AuthResult {
    SUCCESS,
    FAILURE
}
