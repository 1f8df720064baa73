package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.LoginActivity;
import com.banking.utils.CryptoHelper;

/**
 * Adaptive conversion logout dialog listener.
 */
final class AdaptiveConversionLogoutDialogListener implements
		DialogInterface.OnClickListener {
	/**
	 * The adaptive conversion fragment.
	 */
	final AdaptiveConversionFragment fragment;

	/**
	 * Constructs a new adaptive conversion logout dialog listener.
	 * 
	 * @param frag
	 *            The adaptive conversion fragment.
	 */
	AdaptiveConversionLogoutDialogListener(final AdaptiveConversionFragment frag) {
		this.fragment = frag;
	}

	/**
	 * Logs out: the stored username is overwritten before LoginActivity starts, navigation
	 * resumes, and the current activity is finished.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// clears the stored user name
		CryptoHelper.storeEncrypted("username", "");
		fragment.resumeNavigation();
		Intent intent = new Intent(fragment.context, LoginActivity.class);
		fragment.startActivity(intent);
		fragment.finishHost();

	}
}
