package com.banking.notifications.destination;

import com.banking.notifications.channel.Channel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * One endpoint the notification service delivers to: for PUSH the address is the GCM
 * registration id (token) and the name is the device's client identifier.
 */
@Root(name = "destination", strict = false)
@Order(elements = {"id", "protocol", "address", "name", "format", "status"})
public final class NotificationDestination
{
	/** Assigned by the server; null until the destination has been created */
	@Element(name = "id", required = false)
	public String id;

	@Element(name = "protocol", required = false)
	public Channel channel;

	@Element(name = "address", required = false)
	public String token;

	@Element(name = "name", required = false)
	public String name;

	@Element(name = "format", required = false)
	public String format;

	@Element(name = "status", required = false)
	public String status;

	public NotificationDestination()
	{
	}

	public NotificationDestination(Channel channel, String address, String name, String format, String status)
	{
		this.channel = channel;
		this.token = address;
		this.name = name;
		this.format = format;
		this.status = status;
	}

	@Override
	public String toString()
	{
		return "NotificationDestination{mId='" + id + "', mChannel=" + channel + ", mAddress='" + token + "', mName='" + name
				+ "', mFormat='" + format + "', mStatus='" + status + "'}";
	}
}
