/*
 * Serializable message whose only payload is a subscription link, set once by the constructor and
 * exposed as a final field.
 */
package com.banking.events;

import java.io.Serializable;

import com.banking.notifications.SubscriptionLink;

/**
 * A subscription link was switched or tapped.
 */
public class EditSubscriptionEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final SubscriptionLink link;

	public EditSubscriptionEvent(SubscriptionLink link) {
		this.link = link;
	}
}
