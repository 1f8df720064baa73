/*
 * Cancel button of the 8005 dialog; it only dismisses, leaving the stored QuickBalance user
 * unchanged.
 */
package com.banking.wearplugin.activities;

import android.content.DialogInterface;

final class OthersCancelListener implements DialogInterface.OnClickListener {
	
	final AndroidWearSettingsFragment fragment;
	
	OthersCancelListener(AndroidWearSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();	
	}

}
