package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a send money selection popup without a choice.
 */
final class PopupCancelClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * The popup to close.
	 */
	final Dialog dialog;

	PopupCancelClickListener(final SendMoneyFragment fragment, final Dialog dialog) {
		this.sendMoneyFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		dialog.dismiss();
	}
}
