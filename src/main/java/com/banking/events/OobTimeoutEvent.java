package com.banking.events;

import java.io.Serializable;

/**
 * The out-of-band verification timed out.
 */
public class OobTimeoutEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
