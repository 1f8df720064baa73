/*
 * Cancel button of the 8002 disable-confirm dialog; it only dismisses, leaving preferences and the
 * switch unchanged.
 */
package com.banking.wearplugin.activities;

import android.content.DialogInterface;

final class DisableCancelListener implements DialogInterface.OnClickListener {
	
	final AndroidWearSettingsFragment fragment;
	
	DisableCancelListener(AndroidWearSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
