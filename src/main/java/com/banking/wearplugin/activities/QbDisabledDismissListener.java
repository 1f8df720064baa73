/*
 * OK button of the 8004 QuickBalance-unavailable dialog; it only dismisses.
 */
package com.banking.wearplugin.activities;

import android.content.DialogInterface;

final class QbDisabledDismissListener implements DialogInterface.OnClickListener {
	
	final AndroidWearSettingsFragment fragment;
	
	QbDisabledDismissListener(AndroidWearSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
