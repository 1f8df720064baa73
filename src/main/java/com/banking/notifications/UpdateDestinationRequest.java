/*
 * Reports the outcome of an update-destination call. Either 200 or 204 yields an
 * UpdateDestinationEvent, and any other status yields a NotificationErrorEvent for
 * UPDATE_DESTINATION. Both the response path and the failure path first remove the tracking id
 * from the client's pending-task map, then defer to the base class; failures are not inspected
 * here, unlike in get and delete.
 */
package com.banking.notifications;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.NotificationRequest;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.destination.UpdateDestinationEvent;
import com.banking.utils.AppUtils;

final class UpdateDestinationRequest extends NotificationRequest {
    final NotificationClient registry;

    @Override
    public final String parse(NetworkResponse p) {
        // Always returns null, since parseResponse reports the result only through the listener.
        return parseResponse(p);
    }

    public UpdateDestinationRequest(NotificationClient notificationClient, int trackingId, EventListener eventListener) {
        super(trackingId, EventType.UPDATE_DESTINATION, eventListener);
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
            // Unlike create (201 only) and delete (204 only), update accepts both 200 and 204 as
            // success.
            if (networkResponse.statusCode == 200 || networkResponse.statusCode == 204) {
                this.listener.onEvent(new UpdateDestinationEvent(this.trackingId));
            } else {
                this.listener.onErrorEvent(new NotificationErrorEvent(this.trackingId, EventType.UPDATE_DESTINATION));
            }
        }
        return null;
    }
}
