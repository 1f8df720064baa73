/*
 * Success event for a destination deletion, fixed to DELETE_DESTINATION, carrying the tracking id
 * plus the deleted destination's id.
 */
package com.banking.notifications.events.destination;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;

/**
 * Posted when a destination has been deleted
 */
public final class DeleteDestinationEvent extends NotificationEvent
{
	public String destinationId;

	public DeleteDestinationEvent(int id, String destinationId)
	{
		super(id, EventType.DELETE_DESTINATION);
		this.destinationId = destinationId;
	}
}
