/*
 * Success event typed SUBSCRIBE carrying the returned Subscription with the tracking id.
 */
package com.banking.notifications.events.mais;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.model.Subscription;

public final class SubscribeSuccessEvent extends NotificationEvent
{
	public final Subscription subscription;

	public SubscribeSuccessEvent(int id, Subscription subscription)
	{
		super(id, EventType.SUBSCRIBE);
		this.subscription = subscription;
	}

	@Override
	public final String toString()
	{
		// Nests the base toString, which shows the type, and calls subscription.toString(), so
		// subscription must be non-null when printed.
		return "MAISSubscribeSuccessEvent{" +
				super.toString() +
				", mSubscription=" + subscription.toString() +
				'}';
	}
}
