package com.banking.notifications.error;

/**
 * Codes carried by {@link com.banking.notifications.errors.ErrorException} when the notification
 * manager or the notification service cannot be used.
 */
public final class ErrorCode
{
	/** Push notifications are turned off for this app or device */
	public static final int PUSH_DISABLED = 1;

	/** Google Cloud Messaging could not be checked or used */
	public static final int GCM_ERROR = 2;

	/** No context was given */
	public static final int CONTEXT_MISSING = 3;

	/** The FI customer id is not known yet (no session) */
	public static final int CUSTOMER_ID_MISSING = 4;

	/** A request could not be built or dispatched */
	public static final int REQUEST_FAILED = 5;

	/** No listener was given */
	public static final int LISTENER_MISSING = 6;

	/** Another listener is already attached */
	public static final int LISTENER_EXISTS = 7;

	/** The data needed for the call has not been loaded yet */
	public static final int NOT_READY = 8;

	private ErrorCode()
	{
	}
}
