/*
 * Error event typed NO_PLAY_SERVICE_LIBRARY that adds a result code to the base error event, whose
 * error info and cause stay null.
 */
package com.banking.notifications.events.gcm;

import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationErrorEvent;

/**
 * Posted when no compatible Google Play service is found
 */
public final class NoGooglePlayServiceEvent extends NotificationErrorEvent
{
	public int resultCode;

	public NoGooglePlayServiceEvent(int id, int resultCode)
	{
		super(id, EventType.NO_PLAY_SERVICE_LIBRARY);
		this.resultCode = resultCode;
	}

	@Override
	public final String toString()
	{
		// Nests the base toString output, so the tracking id and type appear too.
		return "NoGooglePlayServiceEvent{" +
				super.toString() +
				", mResultCode=" + resultCode +
				'}';
	}
}
