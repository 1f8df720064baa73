package com.banking.activities.fragment;

import android.view.View;

/**
 * Registration error cancel click listener.
 */
final class RegistrationErrorCancelClickListener implements
		View.OnClickListener {
	/**
	 * The registration error fragment.
	 */
	final P2PRegistrationErrorFragment fragment;

	/**
	 * Constructs a new registration error cancel click listener.
	 * 
	 * @param frag
	 *            The registration error fragment.
	 */
	RegistrationErrorCancelClickListener(
			final P2PRegistrationErrorFragment frag) {
		this.fragment = frag;
	}

	/**
	 * Cancel does no work of its own; aborting registration is handled entirely by the fragment.
	 */
	@Override
	public final void onClick(final View view) {
		fragment.abortRegistration();
	}
}
