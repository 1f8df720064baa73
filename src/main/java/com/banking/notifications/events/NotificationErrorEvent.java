package com.banking.notifications.events;

import com.banking.notifications.core.EventType;
import com.banking.notifications.core.ResponseErrorType;
import com.banking.notifications.errors.ErrorInfo;

import java.io.Serializable;

/**
 * Base class for all events that are posted as a result
 * of an error in a request made to the server.
 */
public class NotificationErrorEvent implements Serializable
{
	/** The type of event and the request the response relates to */
	protected final EventType type;

	/** Any error information returned from the server */
	protected final ErrorInfo errorInfo;

	/** The category of the error; NOT_RESPONSE_ERROR when no response is involved */
	protected final ResponseErrorType responseErrorType;

	/** The cause of the error, if any */
	protected final Throwable cause;
	
	/**
	 * Tracking id of the request this error belongs to, so listeners can match the event to it.
	 */
	protected final int trackingId;

	/**
	 * Event with no server error information and no cause; the category is always
	 * NOT_RESPONSE_ERROR.
	 */
	public NotificationErrorEvent(int id, EventType type)
	{
		this.type = type;
		this.errorInfo = null;
		this.responseErrorType = ResponseErrorType.NOT_RESPONSE_ERROR;
		this.cause = null;
		this.trackingId = id;
	}

	/**
	 * errorInfo and cause may be null, but type and errorType must not be, since toString calls
	 * name() on them.
	 */
	public NotificationErrorEvent(int id, EventType type, ErrorInfo errorInfo,
			ResponseErrorType errorType, Throwable cause)
	{
		this.type = type;
		this.errorInfo = errorInfo;
		this.responseErrorType = errorType;
		this.cause = cause;
		this.trackingId = id;
	}

	/**
	 * Returns the type of message/event being posted.
	 *
	 * @return The type of message/event being posted.
	 */
	public final EventType getType()
	{
		return this.type;
	}

	public final ResponseErrorType getResponseErrorType()
	{
		return this.responseErrorType;
	}

	public final int getTrackingId()
	{
		return trackingId;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("NotificationErrorEvent{");
		builder.append("mTrackingId=");
		builder.append(trackingId);
		builder.append(", mType=");
		builder.append(this.type.name());
		builder.append(", mErrorInfo=");
		builder.append((this.errorInfo != null) ? errorInfo.toString() : "null");
		builder.append(", mResponseErrorType=");
		builder.append(this.responseErrorType.name());
		builder.append(", mCause=");
		// Only the cause's class name and message are printed, not its stack trace.
		builder.append((this.cause != null) ? this.cause.getClass().getName() + ": " + this.cause.getMessage() : "null");
		builder.append('}');

		return builder.toString();
	}
}
