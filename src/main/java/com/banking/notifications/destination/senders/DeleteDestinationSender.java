/*
 * Describes a DELETE of one destination: the DELETE_DESTINATION event type, headers and listener
 * go to the base Sender, and the request config carries the URL and method at normal priority.
 */
package com.banking.notifications.destination.senders;

import com.android.volley.Request;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestConfig;

import java.util.Map;

/**
 * Sender for deleting one destination by id (DELETE).
 */
public final class DeleteDestinationSender extends Sender
{
	/**
	 * Server-assigned id of the destination, as in NotificationDestination.id; this constructor
	 * does not add it to the URL.
	 */
	public final String destinationId;

	public DeleteDestinationSender(String url, Map<String, String> headers, EventListener listener, String destinationId)
	{
		super(EventType.DELETE_DESTINATION, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.DELETE, Request.Priority.NORMAL);
		this.destinationId = destinationId;
	}
}
