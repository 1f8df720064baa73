/*
 * Describes a GET of the FI's event types with no fields of its own: the GET_EVENT_TYPES event
 * type, headers and listener for the base Sender, and a request config at normal priority.
 */
package com.banking.notifications.model.requests;

import com.android.volley.Request;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestConfig;

import java.util.Map;

/**
 * Sender for listing the event types of the FI (GET).
 */
public final class GetEventTypesRequest extends Sender
{
	public GetEventTypesRequest(String url, Map<String, String> headers, EventListener listener)
	{
		super(EventType.GET_EVENT_TYPES, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.GET, Request.Priority.NORMAL);
	}
}
