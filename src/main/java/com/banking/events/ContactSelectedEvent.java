package com.banking.events;

import java.io.Serializable;

import com.banking.model.datacontainer.common.ContactInfo;

/**
 * A number was chosen for the out-of-band code.
 */
public class ContactSelectedEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final ContactInfo contact;

	public ContactSelectedEvent(ContactInfo contact) {
		this.contact = contact;
	}
}
