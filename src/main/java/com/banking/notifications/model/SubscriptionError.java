/*
 * Enumerates nine subscription error constants that carry no fields or behavior, so a failure is
 * identified by its constant alone.
 */
package com.banking.notifications.model;

public enum SubscriptionError {

    THRESHOLD_MISSING,
    NO_MATCHING_SUBSCRIPTION,
    SUBSCRIPTION_ALREADY_ATTACHED,
    INVALID_SUBSCRIPTION_CONDITION,
    INVALID_SUBSCRIPTION_CHANNEL,
    SUBSCRIPTION_TYPE_MISMATCH,
    SUBSCRIPTION_TYPE_MISSING,
    SUBSCRIPTION_MISSING,
    ACCOUNT_MISSING

}
