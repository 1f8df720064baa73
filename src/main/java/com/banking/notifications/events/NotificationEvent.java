/*
 * Base for success events passed to EventListener.onEvent, carrying the originating request's
 * tracking id and its EventType.
 */
package com.banking.notifications.events;

import com.banking.notifications.core.EventType;

public abstract class NotificationEvent
{
	public int trackingId;
	
	/**
	 * Identifies the type of message event that occurred.
	 */
	public EventType type;

	public NotificationEvent(int id, EventType type)
	{
		trackingId = id;
		this.type = type;
	}

	@Override
	public String toString()
	{
		// Prints only the type name, so type must be non-null; the tracking id is left out.
		return "NotificationEvent{" +
				"mType=" + type.name() +
				'}';
	}
}
