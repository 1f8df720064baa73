package com.banking.events;

import java.io.Serializable;

/**
 * Shows the add payee screen.
 */
public class ShowAddPayeeEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
