package com.banking.notifications;

/**
 * Takes the subscription links the user changed; they are sent in batches later.
 */
public interface SubscriptionManager {

    void queueUpdate(SubscriptionLink link);
}
