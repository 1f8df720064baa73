/*
 * Success event typed GET_SUBSCRIPTION that holds a Subscription in a private field, so outside
 * code sees it only through toString.
 */
package com.banking.notifications.events.mais;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.model.Subscription;

public final class GetSubscriptionSuccessEvent extends NotificationEvent
{
	private final Subscription subscription;

	public GetSubscriptionSuccessEvent(int id, Subscription subscription)
	{
		super(id, EventType.GET_SUBSCRIPTION);
		this.subscription = subscription;
	}

	@Override
	public final String toString()
	{
		// Concatenation prints a null subscription as null rather than throwing.
		return "GetMAISSubscriptionSuccessEvent{" +
				"mSubscription=" + subscription +
				'}';
	}
}
