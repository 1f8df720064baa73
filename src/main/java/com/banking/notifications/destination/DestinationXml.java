package com.banking.notifications.destination;

import android.text.TextUtils;

import com.banking.notifications.channel.Channel;
import com.banking.notifications.core.EventType;
import com.banking.notifications.core.StringOutputStream;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The destinations of a customer: the document sent and received by the destination requests,
 * and the store the notification manager keeps them in.
 */
@Root(name = "Destinations", strict = false)
public class DestinationXml
{
	private static Serializer sSerializer = new Persister();

	/** Guards access to the entries */
	public final Object lock = new Object();

	@ElementList(entry = "destination", inline = true, required = false)
	public List<NotificationDestination> entries = new ArrayList<NotificationDestination>();

	public final void add(NotificationDestination destination)
	{
		synchronized (lock)
		{
			entries.add(destination);
		}
	}

	public final int size()
	{
		synchronized (lock)
		{
			return entries.size();
		}
	}

	/**
	 * First destination of the channel whose address is the given token, or null.
	 */
	public final NotificationDestination findByChannel(Channel channel, String token)
	{
		synchronized (lock)
		{
			for (NotificationDestination destination : entries)
			{
				if (channel == destination.channel && !TextUtils.isEmpty(token) && token.equals(destination.token))
				{
					return destination;
				}
			}
			return null;
		}
	}

	/**
	 * First destination of the channel registered under the given client identifier, or null.
	 */
	public final NotificationDestination lookupByChannel(Channel channel, String clientId)
	{
		synchronized (lock)
		{
			for (NotificationDestination destination : entries)
			{
				if (channel == destination.channel && !TextUtils.isEmpty(clientId) && clientId.equals(destination.name))
				{
					return destination;
				}
			}
			return null;
		}
	}

	@Override
	public String toString()
	{
		synchronized (lock)
		{
			return "Destinations{mDestinations=" + entries + '}';
		}
	}

	public static String toXml(DestinationXml destinations) throws Exception
	{
		StringOutputStream os = new StringOutputStream();
		sSerializer.write(destinations, os);
		return os.buffer.toString("UTF-8");
	}

	/**
	 * Any read failure is rethrown as ErrorTypeException tagged with op.
	 */
	public static DestinationXml fromXml(EventType op, String input) throws ErrorTypeException
	{
		try
		{
			return sSerializer.read(DestinationXml.class, input);
		}
		catch (Exception e)
		{
			new StringBuilder("Failed to parse the destinations: ").append(e.getMessage());
			AppUtils.checkLoggingEnabled();
			throw new ErrorTypeException(op, e);
		}
	}
}
