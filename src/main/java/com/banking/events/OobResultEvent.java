/*
 * Serializable message carrying the outcome as one final boolean, true on success, fixed at
 * construction.
 */
package com.banking.events;

import java.io.Serializable;

/**
 * The out-of-band verification ended.
 */
public class OobResultEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final boolean success;

	public OobResultEvent(boolean success) {
		this.success = success;
	}
}
