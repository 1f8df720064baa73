/*
 * Opens the message box of the send money fragment, then moves focus and the soft keyboard to it.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the message box.
 */
final class MessageRowClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	MessageRowClickListener(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		SendMoneyFragment.showMessageBox(sendMoneyFragment);
		// Focus comes first because the keyboard is shown for the focused messageBox;
		// SHOW_IMPLICIT marks the request as not explicitly made by the user.
		sendMoneyFragment.messageBox.requestFocus();
		((InputMethodManager) sendMoneyFragment.getHostSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(sendMoneyFragment.messageBox, InputMethodManager.SHOW_IMPLICIT);
	}
}
