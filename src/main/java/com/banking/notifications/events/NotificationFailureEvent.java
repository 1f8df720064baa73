package com.banking.notifications.events;

import com.banking.notifications.core.EventType;
import com.banking.notifications.core.ResponseErrorType;
import com.banking.notifications.errors.ErrorTypeException;

/**
 * Error event caused by an {@link ErrorTypeException}.
 * No server error information is included.
 */
public final class NotificationFailureEvent extends NotificationErrorEvent
{
	public NotificationFailureEvent(int id, EventType type,
			ResponseErrorType errorType, ErrorTypeException cause)
	{
		// Server error information is always null here; the cause is the ErrorTypeException passed
		// in.
		super(id, type, null, errorType, cause);
	}
}
