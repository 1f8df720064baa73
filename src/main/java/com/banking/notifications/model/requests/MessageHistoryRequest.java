package com.banking.notifications.model.requests;

import com.android.volley.Request;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestConfig;

import java.util.Map;

/**
 * Sender for reading the message history of a client (GET).
 */
public final class MessageHistoryRequest extends Sender
{
	/** Whether the caller asked for the history filtered on the message timestamps */
	public final boolean filterOnTimestamp;

	public MessageHistoryRequest(String url, Map<String, String> headers, EventListener listener, boolean filterOnTimestamp)
	{
		super(EventType.GET_MESSAGES, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.GET, Request.Priority.NORMAL);
		this.filterOnTimestamp = filterOnTimestamp;
	}
}
