package com.banking.activities.fragment;

import android.content.DialogInterface;

/**
 * Registration dialog dismiss click listener.
 */
final class RegistrationDismissDialogListener implements
		DialogInterface.OnClickListener {
	/**
	 * The registration fragment.
	 */
	final P2PRegistrationFragment fragment;

	/**
	 * Constructs a new registration dismiss click listener.
	 * 
	 * @param frag
	 *            The registration fragment.
	 */
	RegistrationDismissDialogListener(final P2PRegistrationFragment frag) {
		this.fragment = frag;
	}

	/**
	 * The pressed button is ignored; every choice is treated as a plain dismissal.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
