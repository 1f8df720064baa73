package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.AccountDetailActivity;

/**
 * Registration account detail dialog listener.
 */
final class RegistrationAccountDetailDialogListener2 implements
		DialogInterface.OnClickListener {
	/**
	 * The registration fragment.
	 */
	final P2PRegistrationFragment fragment;

	/**
	 * Constructs a new registration account detail dialog listener.
	 * 
	 * @param frag
	 *            The registration fragment.
	 */
	RegistrationAccountDetailDialogListener2(final P2PRegistrationFragment frag) {
		this.fragment = frag;
	}

	/**
	 * Identical to RegistrationAccountDetailDialogListener: any button opens account detail, then
	 * the current activity is finished.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent intent = new Intent(fragment.context, AccountDetailActivity.class);
		// The new activity starts before this one finishes, so the back key does not return to
		// registration.
		fragment.startActivity(intent);
		fragment.finishHost();
	}
}
