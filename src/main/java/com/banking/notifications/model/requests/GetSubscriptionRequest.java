/*
 * Describes a GET of one subscription: the GET_SUBSCRIPTION event type, headers and listener go to
 * the base Sender, and a request config is built at normal priority.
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
 * Sender for reading one subscription (GET).
 */
public final class GetSubscriptionRequest extends Sender
{
	/**
	 * No subscription id is passed, so only the URL picks which subscription is read.
	 */
	public GetSubscriptionRequest(String url, Map<String, String> headers, EventListener listener)
	{
		super(EventType.GET_SUBSCRIPTION, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.GET, Request.Priority.NORMAL);
	}
}
