/*
 * An exception pairing a message with a SubscriptionError category, which toString prints ahead of
 * the standard exception text.
 */
package com.banking.notifications.errors;

import com.banking.notifications.model.SubscriptionError;

public final class SubscriptionException extends Exception
{
	private final SubscriptionError type;

	public SubscriptionException(SubscriptionError type, String message)
	{
		super(message);
		this.type = type;
	}

	@Override
	public final String toString()
	{
		// Calls name() on type, so type must be non-null whenever this exception is printed.
		return "SubscriptionException{" +
				"mErrorType=" + type.name() +
				"\' Details" + super.toString() +
				'}';
	}
}
