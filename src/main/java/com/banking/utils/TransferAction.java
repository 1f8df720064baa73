package com.banking.utils;

/**
 * Enum describes transfer actions performed for pay operation.
 */
public enum TransferAction {
	/**
	 * Each TEST_ constant carries the name of a non-test constant after the prefix.
	 */
	TRANSFER, LOC_PAYDOWN, PAYOFF, TEST_TRANSFER, TEST_LOC_PAYDOWN, TEST_PAYOFF
}
