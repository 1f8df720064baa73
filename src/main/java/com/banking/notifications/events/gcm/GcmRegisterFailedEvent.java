package com.banking.notifications.events.gcm;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationErrorEvent;

/**
 * This event will post if SDK fail to register with GCM
 */
public final class GcmRegisterFailedEvent extends NotificationErrorEvent
{
	/**
	 * Same event type as GcmRegisterErrorEvent, so listeners must tell them apart by class.
	 */
	public GcmRegisterFailedEvent(int id)
	{
		super(id, EventType.REGISTER_GCM);
	}


}
