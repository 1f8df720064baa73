package com.banking.notifications.errors;

/**
 * Pairs an int error code with either a message or a wrapped cause.
 */
public class ErrorException extends Exception
{
	/** A code describing the type of error */
	private final int code;

	public ErrorException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public ErrorException(int code, Throwable t)
	{
		super(t);
		this.code = code;
	}
}
