package com.banking.notifications.destination.senders;

import com.android.volley.Request;
import com.banking.notifications.channel.Channel;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.Sender;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestConfig;

import java.util.Map;

/**
 * Sender for registering a new destination (POST). The destination is named by the client
 * identifier, so it can be found again when its address (token) changes; the display name (the
 * user agent) is not part of the destination document.
 */
public final class CreateDestinationSender extends Sender
{
	public final Channel channel;
	public final String address;
	public final String name;
	public final String format;
	public final String status;

	public CreateDestinationSender(String url, Map<String, String> headers, EventListener listener, String clientId,
			String displayName, String address, Channel channel, String platform)
	{
		super(EventType.CREATE_DESTINATION, headers, listener);
		this.request = new RequestConfig(url, HttpMethod.POST, Request.Priority.NORMAL);
		this.channel = channel;
		this.address = address;
		this.name = clientId;
		this.format = platform;
		this.status = "A";
	}
}
