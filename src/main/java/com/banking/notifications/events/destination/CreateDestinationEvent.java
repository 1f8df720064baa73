/*
 * Success event for destination registration, carrying only the tracking id, with its type fixed
 * to CREATE_DESTINATION.
 */
package com.banking.notifications.events.destination;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;

/**
 * Posted when a destination registration succeeds
 */
public final class CreateDestinationEvent extends NotificationEvent
{
	public CreateDestinationEvent(int id)
	{
		super(id, EventType.CREATE_DESTINATION);
	}
}
