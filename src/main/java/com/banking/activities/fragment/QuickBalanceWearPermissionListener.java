/*
 * Dialog button handler that asks the settings fragment to unregister quick balance and then
 * stores false under "isWearPermissionEnabled".
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

import com.banking.utils.PreferenceStore;

final class QuickBalanceWearPermissionListener implements DialogInterface.OnClickListener {
    final QuickBalanceSettingsFragment settingsFragment;

    QuickBalanceWearPermissionListener(QuickBalanceSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QuickBalanceSettingsFragment.requestUnregister(this.settingsFragment);
        // The preference is written right after the unregister request is made, without checking
        // its result.
        PreferenceStore.putBoolean("isWearPermissionEnabled", false);
    }
}
