/*
 * Cancel listener for the Google Play error dialog that marks the target activity's intent as
 * handled, so later resumes do not show the dialog again.
 */
package com.banking.wearplugin.activities;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnCancelListener {
	
	final AndroidWearSettingsActivity activity;
	private AndroidWearSettingsActivity cancelTarget;
	
	
	public SettingsCancelListener(AndroidWearSettingsActivity activity, AndroidWearSettingsActivity target) {
		this.activity = activity;
		this.cancelTarget = target;
	}

	
	@Override
	public final void onCancel(DialogInterface dialog) {
		// A null target makes cancel do nothing.
		if (cancelTarget != null) {
			cancelTarget.intentHandled = true;
		}
	}

}
