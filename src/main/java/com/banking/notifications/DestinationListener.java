package com.banking.notifications;

import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.model.Message2;

import java.util.List;

/**
 * Receives either the loaded message list or an error event.
 */
public interface DestinationListener {
    void onMessagesLoaded(List<Message2> list);
    void onError(NotificationErrorEvent notificationErrorEvent);
}
