/*
 * Success event for a destination update that carries only the tracking id, typed
 * UPDATE_DESTINATION.
 */
package com.banking.notifications.events.destination;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;

public final class UpdateDestinationEvent extends NotificationEvent
{
	public UpdateDestinationEvent(int id)
	{
		super(id, EventType.UPDATE_DESTINATION);
	}
}
