package com.banking.events;

import java.io.Serializable;

/**
 * Starts the out-of-band polling again.
 */
public class RestartPollingEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
