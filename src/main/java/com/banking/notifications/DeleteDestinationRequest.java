/*
 * Reports the result of deleting one destination to the listener, tagging each success event with
 * both the tracking id and the destination id given at construction. A 204 reply counts as
 * success. On a network failure the error body is parsed, and a 404 is also reported as a
 * successful delete rather than an error. Both the response path and the failure path first remove
 * the tracking id from the client's pending-task map.
 */
package com.banking.notifications;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.NotificationRequest;
import com.banking.notifications.errors.ErrorInfo;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.destination.DeleteDestinationEvent;
import com.banking.utils.AppUtils;

final class DeleteDestinationRequest extends NotificationRequest {
    final NotificationClient registry;
    /**
     * Kept only to be echoed in DeleteDestinationEvent on a 204 reply or on a 404 failure.
     */
    private final String destinationId;

    @Override
    public final String parse(NetworkResponse p) {
        return parseResponse(p);
    }

    public DeleteDestinationRequest(NotificationClient notificationClient, int trackingId, String str, EventListener eventListener) {
        super(trackingId, EventType.DELETE_DESTINATION, eventListener);
        this.registry = notificationClient;
        this.destinationId = str;
    }

    @Override
    public final void handleResponse(String str) {
        synchronized (this.registry.pendingTasks) {
            this.registry.pendingTasks.remove(Integer.valueOf(this.trackingId));
        }
        super.handleResponse(str);
    }

    @Override
    public final String parseResponse(NetworkResponse networkResponse) {
        if (networkResponse != null) {
            new StringBuilder("Status: ").append(networkResponse.statusCode);
            AppUtils.checkLoggingEnabled();
            // Only 204 No Content is success here; for example, a 200 with a body still produces a
            // NotificationErrorEvent.
            if (networkResponse.statusCode == 204) {
                this.listener.onEvent(new DeleteDestinationEvent(this.trackingId, this.destinationId));
            } else {
                this.listener.onErrorEvent(new NotificationErrorEvent(this.trackingId, EventType.DELETE_DESTINATION));
            }
        }
        return null;
    }

    @Override
    public final void onError(final VolleyError error) {
        synchronized (this.registry.pendingTasks) {
            this.registry.pendingTasks.remove(Integer.valueOf(this.trackingId));
        }
        NetworkResponse response = error.networkResponse;
        ErrorInfo errorInfo;
        try {
            errorInfo = parseErrorInfo(response);
        } catch (ErrorTypeException e) {
            errorInfo = new ErrorInfo();
            errorInfo.statusCode = response.statusCode;
        }
        // A missing destination counts as already deleted
        if (404 == errorInfo.statusCode) {
            this.listener.onEvent(new DeleteDestinationEvent(this.trackingId, this.destinationId));
            return;
        }
        // Any status other than 404 is handed to deliverError together with both the ErrorInfo and
        // the original VolleyError.
        deliverError(errorInfo, error);
    }
}
