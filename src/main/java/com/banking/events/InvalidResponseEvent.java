package com.banking.events;

import java.io.Serializable;

/**
 * An invalid out-of-band response was reported.
 */
public class InvalidResponseEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
