package com.banking.apigeeconnectionmodule.api;

/**
 * Failures of the apigee calls. The ordinal is sent to the watch as the /sendError code and
 * stands in as the status code of a reply whose di_tid did not match (GENERIC_ERROR's ordinal
 * falls to the listeners' default branch, so it comes back as GENERIC_ERROR): keep the order.
 */
public enum ErrorType {
    DELAYED_RESPONSE,
    UNAUTHORIZED_ACCESS,
    SERVER_DOWN,
    FORBIDDEN_ACCESS,
    NO_ACCOUNTS,
    GENERIC_ERROR,
    NO_TRANSACTIONS,
    TIMEOUT_ERROR
}
