package com.banking.notifications;

import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.model.MessageEventType;

import java.util.List;

/**
 * Receives the state and the subscription changes of the {@link NotificationManager2} it is
 * attached to. Calls arrive on the main thread.
 */
public interface NotificationListener {

    /** Everything is loaded and the push destination is registered. */
    void onReady(int numSubscriptions, int numDestinations, boolean usingGCM);

    /** The state changed but is not ready yet. */
    void onUpdated(int numSubscriptions, int numDestinations, boolean usingGCM);

    void onError(NotificationErrorEvent event);

    void onEventTypes(List<MessageEventType> messageEvents);

    void onSubscriptionCreated(SubscriptionLink link);

    void onSubscriptionUpdated(SubscriptionLink link);

    void onSubscriptionDeleted(String subscriptionId);
}
