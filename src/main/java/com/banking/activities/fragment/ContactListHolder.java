package com.banking.activities.fragment;

import com.banking.model.datacontainer.p2p.P2PContactEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Class holds a merged list of contacts.
 */
final class ContactListHolder {

	// Member Fields
	//-------------------------------------------------------------------------

	final ContactSearchFragment fragment;
	
	/**
	 * Boolean flag for completions.
	 */
	boolean complete;

	/**
	 * Completion counter.
	 */
	int count = 0;

	/**
	 * Merged list of contacts.
	 */
	List<P2PContactEntry> contacts;

	/**
	 * Pending contacts.
	 */
	List<P2PContactEntry> pendingContacts;


	// Local Method Definitions
	//-------------------------------------------------------------------------

	ContactListHolder(ContactSearchFragment fragment) {
		this.fragment = fragment;
		count = 0;
	}
	
	// Public Method Definitions
	//-------------------------------------------------------------------------

	/**
	 * Initializes or populates merged list of contacts.
	 * 
	 * @param output
	 */
	final void addContacts(final List<P2PContactEntry> output) {
		if (null == contacts) {
			// After the first call the list is never null, even when output was null; count and
			// complete are not touched.
			contacts = new ArrayList<P2PContactEntry>(null != output ? output.size() : 0);
		}
		if (null != output) {
			contacts.addAll(output);
		}
	}
}
