package com.banking.activities.fragment;

import android.view.View;

/**
 * Opens the popup listing the accounts money can be sent from.
 */
final class FromRowClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	FromRowClickListener(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		SendMoneyFragment.showSelectionPopup(sendMoneyFragment, 1);
	}
}
