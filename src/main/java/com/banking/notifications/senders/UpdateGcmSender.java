/*
 * Sender typed UPDATE_GCM with null headers that also carries the registration id string;
 * trackingId and request keep defaults of 0 and null until set.
 */
package com.banking.notifications.senders;

import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;

/**
 * Sender for updating the GCM token
 */
public final class UpdateGcmSender extends Sender
{
	public final String registrationId;

	public UpdateGcmSender(EventListener listener, String registrationId)
	{
		super(EventType.UPDATE_GCM, null, listener);
		this.registrationId = registrationId;
	}
}
