/*
 * Success event for a GCM token update, typed UPDATE_GCM, carrying the tracking id and the
 * registration id string.
 */
package com.banking.notifications.events.gcm;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;

public final class GcmUpdateEvent extends NotificationEvent
{
	public final String registrationId;

	public GcmUpdateEvent(int mTrackerId, String registrationId)
	{
		super(mTrackerId, EventType.UPDATE_GCM);
		this.registrationId = registrationId;
	}
}
