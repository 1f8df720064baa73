package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Message text editor action listener.
 */
final class MessageEditorActionListener implements TextView.OnEditorActionListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * Constructs a new MessageEditorActionListener.
	 * 
	 * @param fragment
	 *            The send money fragment.
	 */
	MessageEditorActionListener(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	/**
	 * Done on the message keyboard leaves message editing. Returning false leaves the keyboard's
	 * default Done handling in place.
	 */
	@Override
	public final boolean onEditorAction(final TextView exampleView,
			final int actionId, final KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			sendMoneyFragment.showMessageEntry();
		}
		return false;
	}
}
