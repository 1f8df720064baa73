/*
 * Describes a POST that creates a subscription: the SUBSCRIBE event type, headers and listener go
 * to the base Sender, and the subscription is held next to the request config.
 */
package com.banking.notifications.model.requests;

import com.android.volley.Request;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;
import com.banking.notifications.model.Subscription;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestConfig;

import java.util.Map;

/**
 * Sender for creating a subscription (POST); the subscription is sent as the XML body.
 */
public final class AddSubscriptionRequest extends Sender
{
	/**
	 * The caller's object is held by reference, so changes made to it after construction change
	 * what this sender holds.
	 */
	public final Subscription subscription;

	public AddSubscriptionRequest(String url, Map<String, String> headers, EventListener listener, Subscription subscription)
	{
		super(EventType.SUBSCRIBE, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.POST, Request.Priority.NORMAL);
		this.subscription = subscription;
	}
}
