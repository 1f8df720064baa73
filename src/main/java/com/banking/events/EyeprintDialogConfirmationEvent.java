package com.banking.events;

import java.io.Serializable;

/**
 * The eyeprint dialog was accepted.
 */
public class EyeprintDialogConfirmationEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
