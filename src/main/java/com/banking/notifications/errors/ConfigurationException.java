package com.banking.notifications.errors;

/**
 * Thrown when the alerts configuration needed to list alerts is missing.
 */
public final class ConfigurationException extends Exception
{
	public ConfigurationException(String message)
	{
		super(message);
	}
}
