package com.banking.activities;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnCancelListener {
	private SettingsActivity settingsActivity;
	final SettingsActivity activity;
	
	public SettingsCancelListener(SettingsActivity settingsActivit,
			SettingsActivity aSettingsActivity) {
		activity = settingsActivit;
		settingsActivity = aSettingsActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancel runs the pending action on the second constructor argument; a null one makes
		// cancel a no-op.
		if (null != settingsActivity) {
			settingsActivity.performPendingAction();
		}
	}
}
