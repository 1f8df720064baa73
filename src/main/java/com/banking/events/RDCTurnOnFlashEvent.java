package com.banking.events;

import java.io.Serializable;

/**
 * Focus failed; retry the capture with the flash on.
 */
public class RDCTurnOnFlashEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
