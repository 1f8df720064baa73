package com.banking.events;

import java.io.Serializable;

/**
 * Asks to send the out-of-band code again, by text or by call.
 */
public class ResendCodeEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final boolean isText;

	public final boolean invalid;

	public ResendCodeEvent(boolean isText, boolean invalid) {
		this.isText = isText;
		this.invalid = invalid;
	}
}
