/*
 * Describes a DELETE of one subscription: the UNSUBSCRIBE event type, headers and listener go to
 * the base Sender, and the request config carries the URL and method at normal priority.
 */
package com.banking.notifications.model.requests;

import com.android.volley.Request;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;
import com.banking.notifications.model.NotificationType;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestConfig;

import java.util.Map;

/**
 * Sender for deleting a subscription (DELETE). The id and event type are echoed back in the
 * UnsubscribeEvent.
 */
public final class UnsubscribeRequestParams extends Sender
{
	public final String subscriptionId;
	/**
	 * The NotificationType of the subscription being removed is held next to its id; neither value
	 * is put into the URL here.
	 */
	public final NotificationType subscriptionInfo;

	public UnsubscribeRequestParams(String url, Map<String, String> headers, EventListener listener, String subscriptionId,
			NotificationType subscriptionInfo)
	{
		super(EventType.UNSUBSCRIBE, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.DELETE, Request.Priority.NORMAL);
		// Both values are stored as given, without checks, so a null id or type stays null.
		this.subscriptionId = subscriptionId;
		this.subscriptionInfo = subscriptionInfo;
	}
}
