/*
 * Describes a GET of a customer's destinations with no fields of its own: only the
 * GET_DESTINATIONS event type, headers and listener for the base Sender, and a request config at
 * normal priority.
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
 * Sender for listing the destinations of a customer (GET).
 */
public final class DestinationsRequest extends Sender
{
	public DestinationsRequest(String url, Map<String, String> headers, EventListener listener)
	{
		super(EventType.GET_DESTINATIONS, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.GET, Request.Priority.NORMAL);
	}
}
