package com.banking.events;

import java.io.Serializable;

import com.banking.notifications.SubscriptionLink;

/**
 * Opens the condition of a subscription link for editing.
 */
public class EditSubscriptionConditionEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final SubscriptionLink link;

	public EditSubscriptionConditionEvent(SubscriptionLink link) {
		this.link = link;
	}
}
