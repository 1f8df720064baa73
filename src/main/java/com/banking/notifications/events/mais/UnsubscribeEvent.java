/*
 * Success event typed UNSUBSCRIBE carrying the subscription id publicly and a NotificationType
 * kept in a private field.
 */
package com.banking.notifications.events.mais;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.model.NotificationType;

public final class UnsubscribeEvent extends NotificationEvent
{
	public final String subscriptionId;
	private NotificationType subscriptionInfo;

	public UnsubscribeEvent(int id, String subId, NotificationType subInfo)
	{
		super(id, EventType.UNSUBSCRIBE);
		subscriptionId = subId;
		subscriptionInfo = subInfo;
	}
}
