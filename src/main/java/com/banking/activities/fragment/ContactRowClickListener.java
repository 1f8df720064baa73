package com.banking.activities.fragment;

import android.view.View;

/**
 * Opens the payee's contact details.
 */
final class ContactRowClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	ContactRowClickListener(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		SendMoneyFragment.openContactDetails(sendMoneyFragment);
	}
}
