/*
 * GCM registration error event; the two-argument base constructor leaves error info and cause null
 * and sets NOT_RESPONSE_ERROR.
 */
package com.banking.notifications.events.gcm;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationErrorEvent;

/**
 * Error event of type REGISTER_GCM
 */
public final class GcmRegisterErrorEvent extends NotificationErrorEvent
{
	public GcmRegisterErrorEvent(int id)
	{
		super(id, EventType.REGISTER_GCM);
	}
}
