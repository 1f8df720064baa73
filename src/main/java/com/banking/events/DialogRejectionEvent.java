package com.banking.events;

import java.io.Serializable;

/**
 * The confirmation dialog was rejected.
 */
public class DialogRejectionEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
