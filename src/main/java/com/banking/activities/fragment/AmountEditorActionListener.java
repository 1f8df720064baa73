package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Amount text editor action listener.
 */
final class AmountEditorActionListener implements TextView.OnEditorActionListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * Constructs a AmountEditorActionListener.
	 * 
	 * @param fragment
	 *            the send money fragment.
	 */
	AmountEditorActionListener(final SendMoneyFragment fragment) {
		sendMoneyFragment = fragment;
	}

	/**
	 * Done on the amount keyboard leaves amount editing. Returning false leaves the keyboard's
	 * default Done handling in place.
	 */
	@Override
	public final boolean onEditorAction(final TextView exampleView,
			final int actionId, final KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			sendMoneyFragment.showAmountEntry();
		}
		return false;
	}
}
