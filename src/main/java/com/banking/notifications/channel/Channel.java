package com.banking.notifications.channel;

/**
 * Delivery channel of a notification destination. The constant name is what goes into the
 * PROTOCOL attribute of a subscription action and the protocol element of a destination.
 */
public enum Channel
{
	/** Push message through Google Cloud Messaging */
	PUSH,

	/** E-mail message */
	EMAIL
}
