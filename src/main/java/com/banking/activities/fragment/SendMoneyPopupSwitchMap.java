package com.banking.activities.fragment;

/**
 * Switch lookup table for the send money selection popups: popup type 1 lists the accounts to send
 * from, popup type 2 the delivery speeds.
 */
final class SendMoneyPopupSwitchMap {
	static final int[] popupTypes = {1, 2};

	private SendMoneyPopupSwitchMap() {
	}
}
