package com.banking.events;

import java.io.Serializable;

/**
 * No out-of-band number was found for the user; success is always false.
 */
public class UserNotFoundEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final boolean success = false;
}
