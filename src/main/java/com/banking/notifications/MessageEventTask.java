/*
 * Processes a success event in the background. It removes the event's tracking id from the
 * service's tracked requests. Only for GET_MESSAGES, it also stores the event's message list on
 * the service and calls refreshMessages. Every other event type is only removed from tracking, and
 * onPostExecute does nothing.
 */
package com.banking.notifications;

import android.os.AsyncTask;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.events.mais.GetMessagesEvent;
import com.banking.utils.AppUtils;

final class MessageEventTask extends AsyncTask {
    final NotificationService manager;

    private MessageEventTask(NotificationService manager) {
        super();
        this.manager = manager;
    }

    MessageEventTask(NotificationService manager, byte b) {
        this(manager);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        NotificationEvent event = ((NotificationEvent[]) objects)[0];
        new StringBuilder("Event: ").append(event.toString());
        AppUtils.checkLoggingEnabled();
        NotificationService.removeTrackedRequest(this.manager, event.trackingId);
        if (EventType.GET_MESSAGES == event.type) {
            // The cast relies on every event whose type is GET_MESSAGES being a GetMessagesEvent.
            GetMessagesEvent e = (GetMessagesEvent) event;
            this.manager.messages = e.messages;
            this.manager.refreshMessages();
        }
        return event;
    }

    @Override
    protected final void onPostExecute(Object obj) {
    }
}
