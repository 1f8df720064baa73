/*
 * Each success first untracks its request, then copies its payload into the manager (event types,
 * destinations, subscriptions, GCM token and the initialized flag), announces subscription
 * changes, and ends with syncState. Setting a store to null there makes the manager read it again.
 * GCM tokens are also persisted through GcmClient.storeToken, which ties them to the running app
 * version. Errors are untracked the same way, mark any GCM step as done, may halt a data update,
 * and are then passed to dispatchEvent.
 */
package com.banking.notifications;

import com.banking.notifications.channel.Channel;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.destination.DestinationXml;
import com.banking.notifications.destination.NotificationDestination;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.events.destination.DeleteDestinationEvent;
import com.banking.notifications.events.destination.GetDestinationsSuccessEvent;
import com.banking.notifications.events.gcm.GcmRegisteredEvent;
import com.banking.notifications.events.gcm.GcmUpdateEvent;
import com.banking.notifications.events.mais.GetMaisEventTypesSuccessEvent;
import com.banking.notifications.events.mais.GetSubscriptionsSuccessEvent;
import com.banking.notifications.events.mais.SubscribeSuccessEvent;
import com.banking.notifications.events.mais.UnsubscribeEvent;
import com.banking.notifications.events.mais.UpdateSubscriptionEvent;
import com.banking.notifications.model.Subscription;
import com.banking.notifications.model.Subscriptions;
import com.banking.utils.AppUtils;

import java.util.Iterator;

/**
 * Receives the results of every request the notification manager dispatches, stores what they
 * carry in the manager and lets the manager take its next step. Results come on network or
 * background threads.
 */
final class NotificationCallback implements EventListener {
    final NotificationManager2 manager;

    private NotificationCallback(final NotificationManager2 manager) {
        this.manager = manager;
    }

    NotificationCallback(final NotificationManager2 manager, final byte b) {
        this(manager);
    }

    @Override
    public final void onEvent(final NotificationEvent event) {
        new StringBuilder("Event: ").append(event.toString());
        AppUtils.checkLoggingEnabled();

        final NotificationManager2 manager = this.manager;
        // Untracked before anything else and for every event type, so no case can leave the
        // request counted as pending.
        manager.untrackRequest(event.trackingId);

        switch (event.type) {
            case GET_EVENT_TYPES:
                // Stored before refreshState, so the listener is given these event types.
                manager.eventTypeStore = ((GetMaisEventTypesSuccessEvent) event).eventTypes;
                // refreshState reports the event types and syncs; without a listener only the sync
                // is needed.
                if (null != manager.listener) {
                    manager.refreshState();
                    // The return skips the syncState below; only the path without a listener
                    // reaches it, through the break.
                    return;
                }
                break;
            case GET_DESTINATIONS:
                manager.destinations = ((GetDestinationsSuccessEvent) event).destinations;
                break;
            case GET_SUBSCRIPTIONS:
                manager.subscriptionStore = ((GetSubscriptionsSuccessEvent) event).subscriptions;
                break;
            case REGISTER_GCM:
                // GCM counts as done even when the manager has no GCM client.
                manager.initialized = true;
                if (null != manager.gcm) {
                    manager.gcm.token = ((GcmRegisteredEvent) event).registrationId;
                    // Persists the token with the running app version, so isTokenCurrent holds
                    // until the app version changes.
                    GcmClient.storeToken(manager.gcm.token);
                }
                break;
            case UPDATE_GCM:
                // The new token is stored only once the destination carries it, because the
                // destination is still found by the stored (old) token.
                manager.initialized = true;
                if (null != manager.gcm) {
                    manager.gcm.token = ((GcmUpdateEvent) event).registrationId;
                }
                break;
            case TOKEN_SYNC_GCM:
                manager.initialized = true;
                if (null != manager.gcm) {
                    // Persists the token already held in memory; this case reads nothing from the
                    // event.
                    GcmClient.storeToken(manager.gcm.token);
                }
                break;
            case UNREGISTER_GCM:
                manager.initialized = true;
                // Removes both the token and its version from the preferences, so isRegistered
                // reports false afterwards.
                GcmClient.storeToken(null);
                break;
            case CREATE_DESTINATION:
                // The new destination's id is only known to the server: read the destinations again.
                manager.destinations = null;
                break;
            case UPDATE_DESTINATION:
                // The stored destination already carries the token that was sent.
                if (null != manager.gcm) {
                    GcmClient.storeToken(manager.gcm.token);
                }
                break;
            case DELETE_DESTINATION:
                // Drops the deleted entry from the loaded list instead of reading all destinations
                // again.
                removeDestination(((DeleteDestinationEvent) event).destinationId);
                break;
            case SUBSCRIBE: {
                final Subscription subscription = ((SubscribeSuccessEvent) event).subscription;
                if (null != subscription && null != manager.subscriptionStore) {
                    manager.subscriptionStore.replace(subscription);
                    // The link's push destination id is null while destinations are not loaded or
                    // no push destination matches the token.
                    manager.notifySubscriptionAdded(NotificationHelper.createSubscriptionLink(subscription, getPushDestinationId()));
                } else {
                    // Created without a reply body: read the subscriptions again.
                    manager.subscriptionStore = null;
                }
                break;
            }
            case UPDATE_SUBSCRIPTION: {
                final Subscription subscription = ((UpdateSubscriptionEvent) event).subscription;
                // Unlike SUBSCRIBE, a missing body or an unloaded store changes nothing and
                // announces nothing.
                if (null != subscription && null != manager.subscriptionStore) {
                    manager.subscriptionStore.replace(subscription);
                    manager.notifySubscriptionUpdated(NotificationHelper.createSubscriptionLink(subscription, getPushDestinationId()));
                }
                break;
            }
            case UNSUBSCRIBE: {
                final String subscriptionId = ((UnsubscribeEvent) event).subscriptionId;
                final Subscriptions subscriptions = manager.subscriptionStore;
                if (null != subscriptions) {
                    subscriptions.removeById(subscriptionId);
                }
                // Announced even when the store is not loaded, since the id comes from the event
                // rather than the store.
                manager.notifySubscriptionRemoved(subscriptionId);
                break;
            }
            default:
                break;
        }

        // Reached by every success except GET_EVENT_TYPES with a listener attached.
        manager.syncState();
    }

    @Override
    public final void onErrorEvent(final NotificationErrorEvent event) {
        new StringBuilder("Error event: ").append(event.toString());
        AppUtils.checkLoggingEnabled();

        final NotificationManager2 manager = this.manager;
        // Errors release their tracking entry the same way successes do.
        manager.untrackRequest(event.getTrackingId());

        switch (event.getType()) {
            case REGISTER_GCM:
            case UNREGISTER_GCM:
            case UPDATE_GCM:
            case TOKEN_SYNC_GCM:
            // A missing Play services library ends GCM setup just as a failed GCM call does.
            case NO_PLAY_SERVICE_LIBRARY:
                // GCM is not tried again until the manager is initialized anew. A token refresh
                // that failed halts, so the next attach starts anew.
                manager.initialized = true;
                if (NotificationManager2.ClientState.DATA_UPDATED == manager.state) {
                    manager.state = NotificationManager2.ClientState.HALT_INITIALIZE;
                }
                break;
            default:
                break;
        }

        // Every error type reaches dispatchEvent, after the GCM flag and state have been set.
        manager.dispatchEvent(event);
    }

    /** Id of this device's push destination, or null while it is not known. */
    private String getPushDestinationId() {
        // Both fields are read once, so the checks and the lookup use the same objects.
        final DestinationXml destinations = this.manager.destinations;
        final GcmClient gcm = this.manager.gcm;
        if (null != destinations && null != gcm) {
            final NotificationDestination destination = destinations.findByChannel(Channel.PUSH, gcm.token);
            if (null != destination) {
                return destination.id;
            }
        }
        return null;
    }

    private void removeDestination(final String destinationId) {
        final DestinationXml destinations = this.manager.destinations;
        // Nothing happens when destinations are not loaded or the id is null.
        if (null != destinations && null != destinationId) {
            // Held over the whole loop, so other holders of this lock cannot change the list while
            // it is walked.
            synchronized (destinations.lock) {
                for (final Iterator<NotificationDestination> iterator = destinations.entries.iterator(); iterator.hasNext(); ) {
                    if (destinationId.equals(iterator.next().id)) {
                        // Removing through the iterator lets the loop go on; every entry with this
                        // id is removed, duplicates included.
                        iterator.remove();
                    }
                }
            }
        }
    }
}
