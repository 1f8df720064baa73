/*
 * Acts as the listener for the request handlers and hands each event to a new AsyncTask bound to
 * the service. Errors go to ErrorReportTask after the service is marked initialized, and other
 * events go to MessageEventTask.
 */
package com.banking.notifications;

import com.banking.notifications.core.EventListener;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.NotificationEvent;

public final class EventDispatcher implements EventListener {
    final NotificationService manager;

    private EventDispatcher(NotificationService manager) {
        this.manager = manager;
    }

    EventDispatcher(NotificationService notificationService, byte b) {
        this(notificationService);
    }

    @Override
    public final void onErrorEvent(NotificationErrorEvent e) {
        NotificationService.markInitialized(this.manager);
        // A new task is created for each event because an AsyncTask instance can be executed only
        // once.
        new ErrorReportTask(this.manager, (byte) 0).execute(new NotificationErrorEvent[]{e});
    }

    @Override
    public final void onEvent(NotificationEvent e) {
        new MessageEventTask(this.manager, (byte) 0).execute(new NotificationEvent[]{e});
    }
}
