/*
 * Success event typed GET_MESSAGES carrying the retrieved Messages object and the tracking id; its
 * inherited toString shows only the type.
 */
package com.banking.notifications.events.mais;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;
import com.banking.notifications.model.Messages;

public final class GetMessagesEvent extends NotificationEvent
{
	public final Messages messages;

	public GetMessagesEvent(int id, Messages messages)
	{
		super(id, EventType.GET_MESSAGES);
		this.messages = messages;
	}
}
