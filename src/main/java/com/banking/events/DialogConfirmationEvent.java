package com.banking.events;

import java.io.Serializable;

/**
 * The confirmation dialog was accepted.
 */
public class DialogConfirmationEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
