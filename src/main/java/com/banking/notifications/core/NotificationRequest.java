package com.banking.notifications.core;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.notifications.errors.ErrorInfo;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.utils.AppUtils;
import com.di.mobilesdk.network.ResponseCallback;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Volley callback for one request; failures become NotificationErrorEvents posted to listener with
 * this trackingId and type.
 */
public class NotificationRequest implements ResponseCallback<String>
{
	/**
	 * The request type that is associated to the network request
	 * that was made.
	 */
	public final EventType type;

	/**
	 * The network request tracking id
	 * This should be posted to the listener as
	 * a part of the Response Event
	 */
	public final int trackingId;

	/**
	 * Once, an error response has been obtained out of the request,
	 * the events will be posted to the listener.
	 */
	public final EventListener listener;

	/**
	 * Default XML Serializer to parse ErrorInfo body
	 */
	private static Serializer serializer = new Persister();

	public NotificationRequest(int id, EventType type, EventListener l)
	{
		trackingId = id;
		listener = l;
		this.type = type;
	}

	/**
	 * Returns null by default, so onSuccess passes null to handleResponse unless a subclass
	 * overrides this.
	 */
	public String parseResponse(NetworkResponse response)
	{
		return null;
	}

	public void handleResponse(String response)
	{
	}

	@Override
	public void onError(VolleyError error)
	{
		// error must be non-null; networkResponse is null when no response arrived, and info then
		// stays null.
		NetworkResponse response = error.networkResponse;

		ErrorInfo info = null;

		if (response != null)
		{
			try
			{
				info = parseErrorInfo(response);
			}
			catch (ErrorTypeException e)
			{
				// When the body is not valid ErrorInfo XML, the raw body is kept as the status
				// message instead.
				info = new ErrorInfo();
				info.statusCode = response.statusCode;
				info.setStatusMessage(new String(response.data));
			}
		}
		deliverError(info, error);
	}

	/**
	 * Creates an Error information from the response obtained
	 * @param response - information being obtained back from the server
	 */
	public static ErrorInfo parseErrorInfo(NetworkResponse response) throws ErrorTypeException
	{

		ErrorInfo info = null;
		if (response != null)
		{
			if (response.data != null)
			{
				try
				{
					// Any read failure, including a malformed body, is rethrown as
					// ErrorTypeException with XML_PARSER_ERROR.
					info = serializer.read(ErrorInfo.class, new String(response.data));
					info.statusCode = response.statusCode;
				}
				catch (Exception e)
				{
					new StringBuilder("Failed to parse the error message info: ").append(e.getMessage());
					AppUtils.checkLoggingEnabled();
					
					throw new ErrorTypeException(EventType.XML_PARSER_ERROR, e);
				}
			}
			else
			{
				// With no body, only the HTTP status code is set.
				info = new ErrorInfo();
				info.statusCode = response.statusCode;
			}
		}
		else
		{
			// A status code of -1 marks that there was no response at all.
			info = new ErrorInfo();
			info.statusCode = -1;
		}

		return info;
	}

	/**
	 * Posts an error event for the request to the listener.
	 *
	 * @param info - details of the error
	 * @param t - the Volley error whose cause is attached to the event
	 */
	public final void deliverError(ErrorInfo info, VolleyError t)
	{
		// The category comes from the Volley error's class; only its cause, which may be null, is
		// attached, not the error itself.
		ResponseErrorType type = ResponseErrorType.fromVolleyError(t);
		this.listener.onErrorEvent(new NotificationErrorEvent(trackingId, this.type, info, type, t.getCause()));
	}

	@Override
	public String parse(NetworkResponse response)
	{
		return parseResponse(response);
	}

	@Override
	public void onSuccess(String successResponse)
	{
		this.handleResponse(successResponse);
	}
}
