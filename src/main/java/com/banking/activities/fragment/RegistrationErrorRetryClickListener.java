package com.banking.activities.fragment;

import android.view.View;

/**
 * Registration error retry click listener.
 */
final class RegistrationErrorRetryClickListener implements View.OnClickListener {
	/**
	 * The registration error fragment.
	 */
	final P2PRegistrationErrorFragment fragment;

	/**
	 * Constructs a new registration error retry click listener.
	 * 
	 * @param frag
	 *            The registration error fragment.
	 */
	RegistrationErrorRetryClickListener(final P2PRegistrationErrorFragment frag) {
		this.fragment = frag;
	}

	/**
	 * Retry does no work of its own; all registration retry logic stays in the fragment.
	 */
	@Override
	public final void onClick(final View view) {
		fragment.retryRegistration();
	}
}
