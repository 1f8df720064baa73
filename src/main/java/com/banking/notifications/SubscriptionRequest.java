/*
 * Handles the HTTP reply to a single-subscription lookup and reports it to the listener under the
 * request's tracking id. Status 204 gives a success event with a null subscription. A 200 with a
 * body is parsed into a Subscription, and a 200 without a body is sent as an error event holding a
 * NullPointerException. Other statuses or a null response send a plain error event.
 * SubscriptionTask creates this handler for GET_SUBSCRIPTION, and completion removes the tracking
 * id from the TaskManager's runningTasks.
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
import com.banking.notifications.events.mais.GetSubscriptionSuccessEvent;
import com.banking.notifications.model.Subscription;

/**
 * Get Subscription handler.
 * 
 *
 */
final class SubscriptionRequest extends NotificationRequest {

    /** The handler */
    final TaskManager taskManager;

    public SubscriptionRequest(final TaskManager taskManager, final int trackingId,
            final EventListener listener) {
        super(trackingId, EventType.GET_SUBSCRIPTION, listener);
        this.taskManager = taskManager;
    }

    @Override
    public final String parseResponse(final NetworkResponse response) {

        if (null != response && (200 == response.statusCode || 204 == response.statusCode)) {

            if (204 == response.statusCode) {
                // A 204 means success with no subscription to return, so the event carries null
                // and listeners must allow for it.
                listener.onEvent(new GetSubscriptionSuccessEvent(trackingId, null));
            }
            else if (null != response.data) {
                try {
                    // The body is decoded with the platform default charset. An ErrorTypeException
                    // from parse becomes a PARSE_ERROR failure event.
                    final Subscription result = Subscription.parse(this.type, new String(
                            response.data));

                    // Reached only for status 200, since the 204 case is handled first.
                    listener.onEvent(new GetSubscriptionSuccessEvent(trackingId, result));
                }
                catch (final ErrorTypeException exception) {
                    listener.onErrorEvent(new NotificationFailureEvent(trackingId, this.type,
                            ResponseErrorType.PARSE_ERROR, exception));
                }
            }
            else {
                // The NullPointerException is built but never thrown. It is carried in the event
                // so the listener can tell a missing body apart from a bad status.
                listener.onErrorEvent(new NotificationErrorEvent(trackingId, this.type, null, null,
                        new NullPointerException()));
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
            // Synchronizing on the synchronized map shares its lock with TaskManager.cancelAll,
            // which iterates and clears the same map under that lock.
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
            // Removal happens before super.onError, so the task is no longer listed as running
            // when the listener hears of the failure.
            this.taskManager.runningTasks.remove(this.trackingId);
        }

        // fire listener
        super.onError(error);
    }
}
