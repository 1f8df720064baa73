package com.banking.notifications.errors;

import com.banking.notifications.core.EventType;

/**
 * Thrown when a server response could not be processed,
 * e.g. when the error body fails to parse.
 */
public final class ErrorTypeException extends Exception
{
	private EventType type;

	/**
	 * Wraps the underlying failure as the cause and records the event type, e.g. XML_PARSER_ERROR.
	 */
	public ErrorTypeException(EventType errorType, Throwable e)
	{
		super(e);
		this.type = errorType;
	}


}
