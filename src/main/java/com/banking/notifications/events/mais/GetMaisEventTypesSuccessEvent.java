/*
 * Success event typed GET_EVENT_TYPES carrying a MessageEventTypes result with the tracking id.
 */
package com.banking.notifications.events.mais;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.model.MessageEventTypes;

public final class GetMaisEventTypesSuccessEvent extends NotificationEvent
{
	public final MessageEventTypes eventTypes;

	public GetMaisEventTypesSuccessEvent(int id, MessageEventTypes eventTypes)
	{
		super(id, EventType.GET_EVENT_TYPES);
		this.eventTypes = eventTypes;
	}

	@Override
	public final String toString()
	{
		// String concatenation is used, so a null eventTypes prints as null instead of throwing.
		return "GetMAISEventTypesSuccessEvent{" +
				"mEventTypes=" + eventTypes +
				'}';
	}
}
