/*
 * OK button of the 8002 confirm dialog; it removes the stored QuickBalance data and the wear
 * permission through disableQuickBalance.
 */
package com.banking.wearplugin.activities;

import android.content.DialogInterface;

final class DisableConfirmListener implements DialogInterface.OnClickListener {
	
	final AndroidWearSettingsFragment fragment;
	
	DisableConfirmListener(AndroidWearSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.disableQuickBalance();
	}

}
