package com.banking.activities.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hide keyboard click listener.
 */
final class HideKeyboardClickListener implements View.OnClickListener {

	/**
	 * the send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * Construction a new HideKeyboardClickListener.
	 * 
	 * @param fragment
	 *            the send money fragment
	 */
	HideKeyboardClickListener(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	/**
	 * Closes the keyboard before opening the shared-secret screen. The amount field's window token
	 * is used, and flag 0 adds no conditions.
	 */
	@Override
	public final void onClick(final View view) {

		InputMethodManager imm = (InputMethodManager) sendMoneyFragment
				.getHostSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow needs a token from a view attached to the window that holds the
		// keyboard.
		imm.hideSoftInputFromWindow(
				sendMoneyFragment.amountControl.getWindowToken(), 0);

		sendMoneyFragment.openSharedSecretScreen();
	}

}
