/*
 * Keeps the send-money message state in step with the message box: after each edit it recomputes
 * how many characters remain, shows that count in the character_count view, and copies the full
 * text into the fragment's messageText, which SendMoneyConfirmClickListener later sends.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

/**
 * Send money message entry text watcher.
 */
final class MessageTextWatcher implements TextWatcher {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * Constructs a new MessageTextWatcher.
	 * 
	 * @param fragment
	 *            The send money fragment.
	 */
	MessageTextWatcher(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		//Empty
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		//Empty
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		int sLength = s.length();

		// Remaining is maxMessageLength minus the current length, so with a limit of 140 and 25
		// typed characters the counter shows 115; the subtraction is not clamped here.
		sendMoneyFragment.remainingCharacters = sendMoneyFragment.maxMessageLength
				- sLength;

		TextView charCount = (TextView) sendMoneyFragment
				.findViewSafe(R.id.character_count);
		charCount.setText(Integer.toString(sendMoneyFragment.remainingCharacters));

		sendMoneyFragment.messageText = s.toString();
	}
}
