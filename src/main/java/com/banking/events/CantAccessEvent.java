package com.banking.events;

import java.io.Serializable;

/**
 * The user cannot reach any of the offered numbers.
 */
public class CantAccessEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
