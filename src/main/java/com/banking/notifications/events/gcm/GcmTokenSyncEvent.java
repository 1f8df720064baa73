package com.banking.notifications.events.gcm;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;

/**
 * Event posted when the GCM token sync succeeds
 */
public final class GcmTokenSyncEvent extends NotificationEvent
{
	/**
	 * Carries only the tracking id; the event type is fixed to TOKEN_SYNC_GCM.
	 */
	public GcmTokenSyncEvent(int id)
	{
		super(id, EventType.TOKEN_SYNC_GCM);
	}

}
