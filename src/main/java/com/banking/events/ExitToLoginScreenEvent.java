package com.banking.events;

import java.io.Serializable;

/**
 * Leaves the screen for the login screen.
 */
public class ExitToLoginScreenEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
