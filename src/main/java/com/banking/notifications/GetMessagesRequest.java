/*
 * Handles the HTTP reply to a message-history request. A 200 body is parsed into Messages, a 204
 * yields a newly built Messages, and either result is delivered as a GetMessagesEvent under the
 * request's tracking id. Parse failures become PARSE_ERROR failure events, and other statuses or a
 * null response become plain error events. NotificationService.requestMessages stores the
 * SubscriptionTask in the TaskManager's runningTasks under this same tracking id, and onSuccess
 * and onError remove it from there.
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
import com.banking.notifications.events.mais.GetMessagesEvent;
import com.banking.notifications.model.Messages;

/**
 * GetMessages request handler.
 *
 */
final class GetMessagesRequest extends NotificationRequest {

    /** The handler */
    final TaskManager taskManager;

    public GetMessagesRequest(final TaskManager taskManager, final int trackingId,
            final EventListener listener) {
        super(trackingId, EventType.GET_MESSAGES, listener);
        this.taskManager = taskManager;
    }

    @Override
    public final String parseResponse(final NetworkResponse response) {

        if (null != response && (200 == response.statusCode || 204 == response.statusCode)) {

            if (null != response.data) {
                if (200 == response.statusCode) {
                    try {
                        // The body is decoded with the platform default charset. An
                        // ErrorTypeException from Messages.parse is caught below and reported as a
                        // PARSE_ERROR failure.
                        final Messages result = Messages.parse(this.type, new String(response.data));

                        listener.onEvent(new GetMessagesEvent(trackingId, result));
                    }
                    catch (final ErrorTypeException exception) {
                        listener.onErrorEvent(new NotificationFailureEvent(trackingId, this.type,
                                ResponseErrorType.PARSE_ERROR, exception));
                    }
                }
                // 204 - No messages found
                else if (204 == response.statusCode) {
                    // A 204 is reported as success with a freshly constructed Messages rather than
                    // null, so listeners handle "no messages" through the same event as a parsed
                    // list.
                    listener.onEvent(new GetMessagesEvent(trackingId, new Messages()));
                }
                else {
                    listener.onErrorEvent(new NotificationErrorEvent(trackingId, this.type));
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
            // Locking the synchronized map uses the same monitor that TaskManager.cancelAll holds
            // while it iterates and clears, so this removal cannot interleave with that loop.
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
            // Removal on failure mirrors onSuccess, so the tracking id leaves runningTasks
            // whichever way the call ends.
            this.taskManager.runningTasks.remove(this.trackingId);
        }

        // fire listener
        super.onError(error);
    }
}
