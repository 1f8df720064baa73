/*
 * Success event typed GET_SUBSCRIPTIONS carrying the Subscriptions result and the tracking id.
 */
package com.banking.notifications.events.mais;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.model.Subscriptions;

public final class GetSubscriptionsSuccessEvent extends NotificationEvent
{
	public final Subscriptions subscriptions;

	public GetSubscriptionsSuccessEvent(int id, Subscriptions subscriptions)
	{
		super(id, EventType.GET_SUBSCRIPTIONS);
		this.subscriptions = subscriptions;
	}

	@Override
	public final String toString()
	{
		// Calls subscriptions.toString() directly, so subscriptions must be non-null when printed;
		// the tracking id is left out.
		return "GetMAISSubscriptionsSuccessEvent{" +
				"mSubscriptions=" + subscriptions.toString() +
				'}';
	}
}
