package com.banking.events;

import java.io.Serializable;

/**
 * The out-of-band verification succeeded.
 */
public class OobVerifiedEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
