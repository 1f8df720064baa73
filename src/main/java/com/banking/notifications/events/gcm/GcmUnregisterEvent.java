/*
 * Success event for GCM token unregistration that carries only the tracking id, typed
 * UNREGISTER_GCM.
 */
package com.banking.notifications.events.gcm;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;

public final class GcmUnregisterEvent extends NotificationEvent
{
	public GcmUnregisterEvent(int mTrackerId)
	{
		super(mTrackerId, EventType.UNREGISTER_GCM);
	}
}
