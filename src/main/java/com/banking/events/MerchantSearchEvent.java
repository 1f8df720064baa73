package com.banking.events;

import java.io.Serializable;

/**
 * Searches merchants for the query text.
 */
public class MerchantSearchEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public String query;
}
