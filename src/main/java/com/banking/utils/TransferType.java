/*
 * Lists the loan payment types and gives each a display label from string resources, so toString
 * returns localized text rather than the constant name.
 */
package com.banking.utils;

import com.ifs.banking.fiid1140.R;

/**
 * Enum to define supported transfer types for extra payments.
 */
public enum TransferType {
	/**
	 * The order matches how LoanOverpaymentTypes adds them: REGULAR, then one type per bit from 1
	 * to 128.
	 */
	REGULAR, EXCESS_TO_PRINCIPAL, EXCESS_TO_INTEREST, PRINCIPAL_ONLY, INTEREST_ONLY, ESCROW_ONLY, FEES_ONLY, LOC_PAYDOWN, PAYOFF;

	/** Returns a friendly representation for the transfer type. */
	@Override
	public final String toString() {
		String label = "";
		// name() still returns the constant, which valueOf expects; toString is for display only.
		switch (this) {
		case REGULAR:
			label = AppUtils.getStringResource(R.string.transfer_type_regular);
			break;
		case EXCESS_TO_PRINCIPAL:
			label = AppUtils.getStringResource(R.string.transfer_type_extra_to_principal);
			break;
		case EXCESS_TO_INTEREST:
			label = AppUtils.getStringResource(R.string.transfer_type_extra_to_interest);
			break;
		case PRINCIPAL_ONLY:
			label = AppUtils.getStringResource(R.string.transfer_type_principal_only);
			break;
		case INTEREST_ONLY:
			label = AppUtils.getStringResource(R.string.transfer_type_interest_only);
			break;
		case ESCROW_ONLY:
			label = AppUtils.getStringResource(R.string.transfer_type_escrow_only);
			break;
		case FEES_ONLY:
			label = AppUtils.getStringResource(R.string.transfer_type_fees_only);
			break;
		case LOC_PAYDOWN:
			label = AppUtils.getStringResource(R.string.transfer_type_pay_in_full_without_close);
			break;
		case PAYOFF:
			label = AppUtils.getStringResource(R.string.transfer_type_pay_in_full_and_close);
			break;
		}
		// Every constant has a case, so the empty default is never returned.
		return label;
	}
}
