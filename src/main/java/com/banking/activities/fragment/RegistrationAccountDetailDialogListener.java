package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.AccountDetailActivity;

/**
 * Registration account detail dialog listener.
 */
final class RegistrationAccountDetailDialogListener implements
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
	RegistrationAccountDetailDialogListener(final P2PRegistrationFragment frag) {
		this.fragment = frag;
	}

	/**
	 * Every dialog button leads here, since which is ignored. It opens account detail and finishes
	 * the current activity.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent intent = new Intent(fragment.context, AccountDetailActivity.class);
		// The new activity is started before this one finishes, so registration does not stay on
		// the back stack.
		fragment.startActivity(intent);
		fragment.finishHost();

	}
}
