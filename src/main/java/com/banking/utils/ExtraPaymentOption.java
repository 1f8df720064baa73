package com.banking.utils;

/**
 * Defines the options to allocate extra payment amount.
 */
public enum ExtraPaymentOption {
	/**
	 * Several names match TransferType constants, but DEFAULT and MULTIPLE_PAYMENT have no
	 * counterpart there.
	 */
	DEFAULT, MULTIPLE_PAYMENT, INTEREST_ONLY, PRINCIPAL_ONLY, EXCESS_TO_INTEREST, EXCESS_TO_PRINCIPAL, ESCROW_ONLY, FEES_ONLY
}
