/*
 * Serializable message carrying one subscription link, assigned once in the constructor and read
 * through the public final field.
 */
package com.banking.events;

import java.io.Serializable;

import com.banking.notifications.SubscriptionLink;

/**
 * Closes the condition of a subscription link.
 */
public class CloseSubscriptionConditionEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final SubscriptionLink link;

	public CloseSubscriptionConditionEvent(SubscriptionLink link) {
		this.link = link;
	}
}
