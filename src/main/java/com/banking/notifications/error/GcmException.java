package com.banking.notifications.error;

/**
 * Thrown when Google Cloud Messaging support or the stored registration cannot be checked.
 */
public final class GcmException extends Exception
{
	public GcmException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
