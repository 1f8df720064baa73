package com.banking.apigeeconnectionmodule.api;

/**
 * Apigee environments; the name is sent as the OAuth-Scope header of the token request.
 */
public enum ApigeeEnvironment {
    CBS
}
