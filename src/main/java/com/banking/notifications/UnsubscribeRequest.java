package com.banking.notifications;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.NotificationRequest;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.mais.UnsubscribeEvent;
import com.banking.notifications.model.NotificationType;

/**
 * UnSubscribe contact handler.
 *
 */
final class UnsubscribeRequest extends NotificationRequest {

    /** The handler */
    final TaskManager         taskManager;
    /**
     * Kept only to be echoed back in UnsubscribeEvent. The server response supplies neither value.
     */
    private final String subscriptionId;
    private final NotificationType  subscriptionInfo;

    /**
     * Constructs the object.
     * @param taskManager
     * @param trackingId
     * @param listener
     * @param subscriptionId
     * @param type
     */
    public UnsubscribeRequest(final TaskManager taskManager, final int trackingId,
            final EventListener listener,
            final String subscriptionId, final NotificationType type) {
        // The type is fixed to UNSUBSCRIBE. trackingId is the runningTasks key.
        super(trackingId, EventType.UNSUBSCRIBE, listener);
        this.taskManager = taskManager;
        this.subscriptionId = subscriptionId;
        this.subscriptionInfo = type;
    }

    /**
     * The body is never read. Both 200 and 204 count as success, whatever they contain.
     */
    @Override
    public final String parseResponse(final NetworkResponse response) {

        // check if http success or no content
        if (null != response && (200 == response.statusCode || 204 == response.statusCode)) {

            // report the expected result values
            listener.onEvent(new UnsubscribeEvent(trackingId, this.subscriptionId, this.subscriptionInfo));
        }
        else {
            // invoke listener with error due to a failed response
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
            // The entry is removed before the base handler runs, so the listener sees the task
            // already gone.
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
            // A failed call is also removed from runningTasks before the base handler runs.
            this.taskManager.runningTasks.remove(this.trackingId);
        }

        // fire listener
        super.onError(error);
    }
}
