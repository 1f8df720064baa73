package com.banking.notifications.core;

import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.events.NotificationEvent;

/**
 * An interface with methods to listen for notification SDK events
 */
public interface EventListener
{
	/**
	 * Called when a notification {@link com.banking.notifications.events.NotificationEvent} has occurred.
	 *
	 * @param evt The notification SDK event that has occurred.
	 */
	public void onEvent(NotificationEvent evt);

	/**
	 * Called when a notification {@link com.banking.notifications.events.NotificationErrorEvent} has occurred.
	 *
	 * @param evt The notification SDK error event that has occurred.
	 */
	public void onErrorEvent(NotificationErrorEvent evt);
}
