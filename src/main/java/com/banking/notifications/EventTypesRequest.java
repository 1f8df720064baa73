/*
 * Turns the HTTP reply to a get-event-types call into listener events for one tracked request. It
 * also drops that request from the TaskManager's running map when the network layer reports
 * completion. parseResponse accepts only status 200 or 204. A body is parsed into
 * MessageEventTypes and sent as a success event, a parse failure becomes a PARSE_ERROR failure
 * event, and any other status or a null response becomes a plain error event. It returns null in
 * every branch, so results reach callers only through the listener.
 */
package com.banking.notifications;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.NotificationRequest;
import com.banking.notifications.core.ResponseErrorType;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.NotificationFailureEvent;
import com.banking.notifications.events.mais.GetMaisEventTypesSuccessEvent;
import com.banking.notifications.model.MessageEventTypes;

/**
 * GetEventTypes request handler.
 *
 */
final class EventTypesRequest extends NotificationRequest {

    /** The handler */
    final TaskManager taskManager;

    public EventTypesRequest(final TaskManager taskManager, final int trackingId,
            final EventListener listener) {
        super(trackingId, EventType.GET_EVENT_TYPES, listener);
        this.taskManager = taskManager;
    }

    @Override
    public final String parseResponse(final NetworkResponse response) {

        if (null != response && (200 == response.statusCode || 204 == response.statusCode)) {

            if(null != response.data) {
                try {
                    // The body bytes are decoded with the platform default charset before
                    // MessageEventTypes.parse sees them. An ErrorTypeException thrown there skips
                    // the success event on the next line.
                    final MessageEventTypes result = MessageEventTypes.parse(this.type, new String(response.data));

                    listener.onEvent(new GetMaisEventTypesSuccessEvent(trackingId, result));
                }
                catch (final ErrorTypeException exception) {
                    listener.onErrorEvent(new NotificationFailureEvent(trackingId, this.type,
                            ResponseErrorType.PARSE_ERROR, exception));
                }
            }
        }
        else {
            listener.onErrorEvent(new NotificationErrorEvent(trackingId, this.type));
        }

        return null;
    }

    /**
     * Complete task by firing listener.
     */
    @Override
    public final void onSuccess(final String response) {

        // remove task from the list once it completes
        synchronized (this.taskManager.runningTasks) {
            // runningTasks is a Collections.synchronizedMap, so locking on it takes the same lock
            // that TaskManager.cancelAll holds while it walks the keys. A completion therefore
            // cannot remove an entry in the middle of that loop. If cancelAll has already cleared
            // the map, this removal finds nothing and does nothing.
            this.taskManager.runningTasks.remove(this.trackingId);
        }

        // fire listener
        super.onSuccess(response);
    }

    /**
     * Complete task by firing listener.
     */
    @Override
    public final void onError(final VolleyError error) {

        // remove task from the list once it completes
        synchronized (this.taskManager.runningTasks) {
            // A failed call is removed the same way as a successful one, so it no longer counts as
            // running by the time super.onError runs.
            this.taskManager.runningTasks.remove(this.trackingId);
        }

        // fire listener
        super.onError(error);
    }
}
