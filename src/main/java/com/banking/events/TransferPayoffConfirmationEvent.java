package com.banking.events;

import java.io.Serializable;

/**
 * The payoff amount was confirmed.
 */
public class TransferPayoffConfirmationEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
