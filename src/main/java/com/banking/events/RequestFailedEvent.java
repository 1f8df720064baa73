package com.banking.events;

import java.io.Serializable;

/**
 * A request failed; success is always false.
 */
public class RequestFailedEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final int requestId;

	public final boolean success = false;

	public RequestFailedEvent(int requestId) {
		this.requestId = requestId;
	}
}
