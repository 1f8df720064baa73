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
		// Cancel marks the Play services error as handled on the second constructor argument (as
		// the wear settings twin does); a null one makes cancel a no-op.
		if (null != settingsActivity) {
			settingsActivity.intentHandled = true;
		}
	}
}
