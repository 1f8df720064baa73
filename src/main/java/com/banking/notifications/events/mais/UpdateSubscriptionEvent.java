/*
 * Success event typed UPDATE_SUBSCRIPTION carrying the Subscription from the update with the
 * tracking id; the inherited toString shows only the type.
 */
package com.banking.notifications.events.mais;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.model.Subscription;

public final class UpdateSubscriptionEvent extends NotificationEvent
{
	public final Subscription subscription;

	public UpdateSubscriptionEvent(int id, Subscription subscription)
	{
		super(id, EventType.UPDATE_SUBSCRIPTION);
		this.subscription = subscription;
	}
}
