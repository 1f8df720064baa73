package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Capable of dialog dismiss click operation.
 */
final class DialogDismissClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * The confirmation dialog.
	 */
	final Dialog dialog;

	/**
	 * Constructs a DialogDismissClickListener.
	 * 
	 * @param fragment
	 *            the send money fragment
	 * @param dlg
	 *            the alert dialog
	 */
	DialogDismissClickListener(final SendMoneyFragment fragment,
			final Dialog dlg) {
		this.sendMoneyFragment = fragment;
		this.dialog = dlg;
	}

	/**
	 * Closes the dialog and does nothing else.
	 */
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
