/*
 * Turns the reply to a get-destinations call into either a GetDestinationsSuccessEvent holding the
 * parsed DestinationXml or an error event. A 200 body is parsed as XML, and a parse failure
 * becomes a PARSE_ERROR failure event instead of an exception. On a network failure, a 404 is
 * treated as success with an empty DestinationXml, and other statuses go to deliverError. Before
 * either path runs, the tracking id is removed from the client's pending-task map.
 */
package com.banking.notifications;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.NotificationRequest;
import com.banking.notifications.core.ResponseErrorType;
import com.banking.notifications.destination.DestinationXml;
import com.banking.notifications.errors.ErrorInfo;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.NotificationFailureEvent;
import com.banking.notifications.events.destination.GetDestinationsSuccessEvent;

final class GetDestinationsRequest extends NotificationRequest {
    final NotificationClient registry;

    @Override
    public final String parse(NetworkResponse p) {
        return parseResponse(p);
    }

    public GetDestinationsRequest(NotificationClient notificationClient, int trackingId, EventListener eventListener) {
        super(trackingId, EventType.GET_DESTINATIONS, eventListener);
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
    public final String parseResponse(NetworkResponse networkResponse) {
        if (networkResponse != null) {
            if (networkResponse.statusCode == 200) {
                try {
                    // new String(byte[]) decodes the body with the platform default charset, which
                    // is UTF-8 on Android.
                    this.listener.onEvent(new GetDestinationsSuccessEvent(this.trackingId, DestinationXml.fromXml(this.type, new String(networkResponse.data))));
                } catch (ErrorTypeException e) {
                    // The ErrorTypeException from fromXml is wrapped with PARSE_ERROR, so the
                    // listener can tell a bad body apart from a bad status.
                    this.listener.onErrorEvent(new NotificationFailureEvent(this.trackingId, this.type, ResponseErrorType.PARSE_ERROR, e));
                }
            } else {
                // Any status other than 200, including 204, is reported as a plain error for
                // GET_DESTINATIONS.
                this.listener.onErrorEvent(new NotificationErrorEvent(this.trackingId, EventType.GET_DESTINATIONS));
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
            // If the error body itself won't parse, a bare ErrorInfo holding just the HTTP status
            // still lets a 404 become an empty result.
            errorInfo = new ErrorInfo();
            errorInfo.statusCode = response.statusCode;
        }
        // No destinations on the server yields an empty list
        if (404 == errorInfo.statusCode) {
            this.listener.onEvent(new GetDestinationsSuccessEvent(this.trackingId, new DestinationXml()));
            return;
        }
        deliverError(errorInfo, error);
    }
}
