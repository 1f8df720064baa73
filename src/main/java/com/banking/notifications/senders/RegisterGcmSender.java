/*
 * Sender typed REGISTER_GCM that passes null headers; trackingId and request keep their defaults
 * of 0 and null.
 */
package com.banking.notifications.senders;

import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;

public final class RegisterGcmSender extends Sender
{
	public RegisterGcmSender(EventListener listener)
	{
		super(EventType.REGISTER_GCM, null, listener);
	}
}
