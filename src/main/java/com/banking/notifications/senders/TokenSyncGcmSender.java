/*
 * Sender typed TOKEN_SYNC_GCM that passes null headers to the base; trackingId and request keep
 * their defaults, 0 and null, until assigned.
 */
package com.banking.notifications.senders;

import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;

/**
 * Sender for syncing the GCM token
 */
public final class TokenSyncGcmSender extends Sender
{
	public TokenSyncGcmSender(EventListener listener)
	{
		super(EventType.TOKEN_SYNC_GCM, null, listener);
	}
}
