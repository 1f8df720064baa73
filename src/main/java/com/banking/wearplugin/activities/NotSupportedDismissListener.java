/*
 * OK button of the 8006 not-supported dialog; it only dismisses, so the switch keeps its state.
 */
package com.banking.wearplugin.activities;

import android.content.DialogInterface;

final class NotSupportedDismissListener implements DialogInterface.OnClickListener {
	
	final AndroidWearSettingsFragment fragment;
	
	NotSupportedDismissListener(AndroidWearSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
