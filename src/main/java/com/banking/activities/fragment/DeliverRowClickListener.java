package com.banking.activities.fragment;

import android.view.View;

/**
 * Opens the popup listing the delivery speeds and their fees.
 */
final class DeliverRowClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	DeliverRowClickListener(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		SendMoneyFragment.showSelectionPopup(sendMoneyFragment, 2);
	}
}
