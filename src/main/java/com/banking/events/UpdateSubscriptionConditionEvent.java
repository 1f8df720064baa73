package com.banking.events;

import java.io.Serializable;

import com.banking.notifications.SubscriptionLink;

/**
 * The condition of a subscription link was changed.
 */
public class UpdateSubscriptionConditionEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final SubscriptionLink link;

	public UpdateSubscriptionConditionEvent(SubscriptionLink link) {
		this.link = link;
	}
}
