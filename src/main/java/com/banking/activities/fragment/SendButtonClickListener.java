package com.banking.activities.fragment;

import android.view.View;

/**
 * Send: once every input is ready, the confirmation dialog opens; otherwise the first missing input is asked for.
 */
final class SendButtonClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	SendButtonClickListener(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		if (SendMoneyFragment.validateBeforeSend(sendMoneyFragment)) {
			sendMoneyFragment.showErrorAlert();
		}
	}
}
