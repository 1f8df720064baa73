/*
 * Describes a PUT of one existing destination: the UPDATE_DESTINATION event type, headers and
 * listener go to the base Sender, and the destination itself is held on the sender.
 */
package com.banking.notifications.destination.senders;

import com.android.volley.Request;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;
import com.banking.notifications.destination.NotificationDestination;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestConfig;

import java.util.Map;

/**
 * Sender for updating an existing destination, e.g. with a new token (PUT).
 */
public final class UpdateDestinationSender extends Sender
{
	/**
	 * The caller's object is held by reference, not copied, so changes made to it after
	 * construction show in this sender.
	 */
	public final NotificationDestination destination;

	public UpdateDestinationSender(String url, Map<String, String> headers, EventListener listener, NotificationDestination destination)
	{
		super(EventType.UPDATE_DESTINATION, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.PUT, Request.Priority.NORMAL);
		this.destination = destination;
	}
}
