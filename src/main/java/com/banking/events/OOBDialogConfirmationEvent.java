package com.banking.events;

import java.io.Serializable;

/**
 * An out-of-band dialog was confirmed; action tells which one (1 or 2).
 */
public class OOBDialogConfirmationEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public final int action;

	public OOBDialogConfirmationEvent(int action) {
		this.action = action;
	}
}
