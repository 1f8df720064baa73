/*
 * Stores a settings switch's state as the clear-keys setting on the shared AppState instance each
 * time the switch is toggled.
 */
package com.banking.activities.fragment;

import android.widget.CompoundButton;

import com.banking.session2.AppState;

final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Save Clear Keys
	 */
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
        AppState.getInstance().setClearKeys(isChecked);
    }

    SettingsCheckedListener(SettingsFragment settingsfragment) {
        super();
        fragment = settingsfragment;
    }

    final SettingsFragment fragment;
}
