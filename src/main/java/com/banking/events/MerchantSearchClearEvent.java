package com.banking.events;

import java.io.Serializable;

/**
 * The merchant search text was cleared.
 */
public class MerchantSearchClearEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
