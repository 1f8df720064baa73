/*
 * Success event for GCM registration, typed REGISTER_GCM, holding a registration id string with
 * the tracking id.
 */
package com.banking.notifications.events.gcm;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationEvent;

public final class GcmRegisteredEvent extends NotificationEvent
{
	public final String registrationId;

	public GcmRegisteredEvent(int mTrackerId, String registrationId)
	{
		super(mTrackerId, EventType.REGISTER_GCM);
		this.registrationId = registrationId;
	}

	@Override
	public final String toString()
	{
		// Prints only the registration id; a null id appears as null rather than throwing.
		return "GCMRegisteredEvent{" +
				"mGCMRegistrationID='" + registrationId + '\'' +
				'}';
	}
}
