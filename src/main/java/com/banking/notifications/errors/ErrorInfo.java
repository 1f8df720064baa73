package com.banking.notifications.errors;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

/**
 * Contains information about an error that occured when the SDK
 * makes an API request to the notification server and the server returned
 * an error response.
 */
public class ErrorInfo implements Serializable
{
	/** The HTTP status code the server returned on error */
	public int statusCode;

	/** The status message of the error response */
	@Element(name = "statusMessage", required = false)
	protected String statusMessage;

	public final void setStatusMessage(String message)
	{
		statusMessage = message;
	}

	/**
	 * These three fields are read from a nested errorInfo element; all are optional, so missing
	 * elements leave them null.
	 */
	@Element(name = "errorCode", required = false)
	@Path("errorInfo")
	private String code;

	@Element(name = "errorMessage", required = false)
	@Path("errorInfo")
	private String message;

	@Element(name = "errorType", required = false)
	@Path("errorInfo")
	private String type;

	@Override
	public String toString()
	{
		return "ErrorInfo{" +
				"mStatusCode=" + statusCode +
				", mStatusMessage='" + statusMessage + '\'' +
				", mCode='" + code + '\'' +
				", mMessage='" + message + '\'' +
				", mType='" + type + '\'' +
				'}';
	}
}
