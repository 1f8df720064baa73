/*
 * Turns the server's reply to a create-destination call into an event for the listener. Status 201
 * yields a CreateDestinationEvent, and any other status yields an error event. Before the base
 * class handles a response or a failure, the request removes its tracking id from the client's
 * pending-task map while holding that map's lock.
 */
package com.banking.notifications;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.NotificationRequest;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.destination.CreateDestinationEvent;
import com.banking.utils.AppUtils;

final class CreateDestinationRequest extends NotificationRequest {
    final NotificationClient registry;

    /**
     * Delegates to parseResponse, so the result is always null and the outcome travels only
     * through the listener.
     */
    @Override
    public final String parse(NetworkResponse p) {
        return parseResponse(p);
    }

    public CreateDestinationRequest(NotificationClient notificationClient, int trackingId, EventListener eventListener) {
        super(trackingId, EventType.CREATE_DESTINATION, eventListener);
        this.registry = notificationClient;
    }

    @Override
    public final void handleResponse(String str) {
        synchronized (this.registry.pendingTasks) {
            this.registry.pendingTasks.remove(Integer.valueOf(this.trackingId));
        }
        super.handleResponse(str);
    }

    @Override
    public final void onError(final VolleyError error) {
        synchronized (this.registry.pendingTasks) {
            this.registry.pendingTasks.remove(Integer.valueOf(this.trackingId));
        }
        super.onError(error);
    }

    @Override
    public final String parseResponse(NetworkResponse networkResponse) {
        if (networkResponse != null) {
            networkResponse.toString();
            AppUtils.checkLoggingEnabled();
            // Only 201 Created counts as success; a 200 or any other code becomes a
            // NotificationErrorEvent of type CREATE_DESTINATION.
            if (networkResponse.statusCode == 201) {
                this.listener.onEvent(new CreateDestinationEvent(this.trackingId));
            } else {
                this.listener.onErrorEvent(new NotificationErrorEvent(this.trackingId, EventType.CREATE_DESTINATION));
            }
        }
        return null;
    }
}
