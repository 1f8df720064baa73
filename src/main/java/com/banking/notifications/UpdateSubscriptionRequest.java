/*
 * Handles the HTTP reply to an update-subscription call. Status 200 and 204 share one path: when a
 * body is present it is parsed into a Subscription and sent as an UpdateSubscriptionEvent under
 * the tracking id. A 204 with a body must therefore still hold valid subscription XML to produce a
 * success event. Parse errors become PARSE_ERROR failure events, and other statuses or a null
 * response become plain error events. SubscriptionTask creates this handler after serializing the
 * updated subscription, and completion removes the tracking id from the TaskManager's
 * runningTasks.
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
import com.banking.notifications.events.mais.UpdateSubscriptionEvent;
import com.banking.notifications.model.Subscription;

/**
 * Update Subscription handler.
 * 
 *
 */
final class UpdateSubscriptionRequest extends NotificationRequest {

    /** The handler */
    final TaskManager taskManager;

    public UpdateSubscriptionRequest(final TaskManager taskManager, final int trackingId, final EventListener listener) {
        super(trackingId, EventType.UPDATE_SUBSCRIPTION, listener);
        this.taskManager = taskManager;
    }

    @Override
    public final String parseResponse(final NetworkResponse response) {

        if(null != response && (200 == response.statusCode || 204 == response.statusCode)) {

            if(null != response.data) {
                try {
                    // The body is decoded with the platform default charset before
                    // Subscription.parse reads it.
                    final Subscription result = Subscription.parse(this.type, new String(response.data));

                    listener.onEvent(new UpdateSubscriptionEvent(trackingId, result));
                }
                catch(final ErrorTypeException exception) {
                    // A parse failure is sent as a PARSE_ERROR failure event tagged with this
                    // handler's type, instead of an update event.
                    listener.onErrorEvent(new NotificationFailureEvent(trackingId, this.type, ResponseErrorType.PARSE_ERROR, exception));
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
            // Locking runningTasks uses the synchronized map's own monitor, the same one
            // TaskManager.cancelAll holds while it cancels and clears.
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
            // A failed update leaves runningTasks the same way as a successful one.
            this.taskManager.runningTasks.remove(this.trackingId);
        }

        // fire listener
        super.onError(error);
    }
}
