/*
 * Describes a PUT that changes an existing subscription: the base Sender gets the event type,
 * headers and listener, and the subscription is held next to the request config.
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
 * Sender for updating an existing subscription (PUT); the subscription is sent as the XML body.
 */
public final class OptionalAddSubscriptionRequest extends Sender
{
	public final Subscription subscription;

	public OptionalAddSubscriptionRequest(String url, Map<String, String> headers, EventListener listener, Subscription subscription)
	{
		// The event type is UPDATE_SUBSCRIPTION, not SUBSCRIBE, so this sender is tagged apart
		// from AddSubscriptionRequest even though both hold a Subscription.
		super(EventType.UPDATE_SUBSCRIPTION, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.PUT, Request.Priority.NORMAL);
		this.subscription = subscription;
	}
}
