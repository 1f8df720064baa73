/*
 * Describes a GET of a customer's subscriptions with no fields of its own: the GET_SUBSCRIPTIONS
 * event type, headers and listener for the base Sender, and a request config at normal priority.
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
 * Sender for listing the subscriptions of a customer (GET).
 */
public final class SubscriptionsRequest extends Sender
{
	public SubscriptionsRequest(String url, Map<String, String> headers, EventListener listener)
	{
		super(EventType.GET_SUBSCRIPTIONS, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.GET, Request.Priority.NORMAL);
	}
}
