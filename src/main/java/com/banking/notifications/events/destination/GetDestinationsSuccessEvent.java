/*
 * Success event for the destination query, fixed to GET_DESTINATIONS, carrying the retrieved
 * DestinationXml alongside the tracking id.
 */
package com.banking.notifications.events.destination;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.destination.DestinationXml;

/**
 * Posted when the list of registered destinations has been retrieved
 */
public final class GetDestinationsSuccessEvent extends NotificationEvent
{
	public final DestinationXml destinations;

	public GetDestinationsSuccessEvent(int id, DestinationXml destinations)
	{
		super(id, EventType.GET_DESTINATIONS);
		this.destinations = destinations;
	}

	@Override
	public final String toString()
	{
		// Calls destinations.toString() directly, so destinations must be non-null when the event
		// is printed; the tracking id is not shown.
		return "GetNSDestinationsSuccessEvent{" +
				"mDestinations=" + destinations.toString() +
				'}';
	}
}
