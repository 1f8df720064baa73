/*
 * Handles a click on the quick balance switch. Using the login state, the switch state,
 * availability and the stored preferences, it decides whether to turn the feature off, unregister,
 * show an error alert, or ask the host to act by passing a numeric code to requestHostAction.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;

/**
 * Toggle to enable/disable quick balance
 */
final class QuickBalanceToggleListener implements View.OnClickListener {
    final QuickBalanceSettingsFragment settingsFragment;

    QuickBalanceToggleListener(QuickBalanceSettingsFragment quickBalanceSettingsFragment) {
        this.settingsFragment = quickBalanceSettingsFragment;
    }

    @Override
    public final void onClick(View v) {
        // Branches first on the login state, then on the switch state read at click time.
        boolean quickBalanceFeatureEnabled = QuickBalanceSettingsFragment.isLoggedIn();
        if (quickBalanceFeatureEnabled) {
            if (this.settingsFragment.quickBalanceSwitch.isChecked()) {
                QuickBalanceManager.getInstance();
                // The switch is on: an active quick balance user turns it off at once; anyone else
                // is asked first (dialog 8002).
                if (QuickBalanceManager.isQuickBalanceActiveUser()) {
                    QuickBalanceSettingsFragment.turnOffQuickBalance(this.settingsFragment);
                } else {
                    this.settingsFragment.requestHostAction(8002);
                }
            } else {
                QuickBalanceManager.getInstance();
                // Logged in with the switch off: an unavailable feature asks the host with code
                // 8004.
                if (!QuickBalanceManager.isQuickBalanceAvailable()) {
                    this.settingsFragment.requestHostAction(8004);
                } else if (PreferenceStore.hasKey("qb_enabled_id")) {
                    QuickBalanceManager.getInstance();
                    if (!QuickBalanceManager.isQuickBalanceActiveUser()) {
                        this.settingsFragment.requestHostAction(8005);
                    } else if (PreferenceStore.hasKey("qb_oauth_token")) {
                        this.settingsFragment.showErrorAlert();
                    } else {
                        QuickBalanceSettingsFragment.requestUnregister(this.settingsFragment);
                    }
                } else {
                    QuickBalanceSettingsFragment.requestUnregister(this.settingsFragment);
                }
            }
        } else if (this.settingsFragment.quickBalanceSwitch.isChecked()) {
            AppUtils.checkLoggingEnabled();
            this.settingsFragment.requestHostAction(8002);
        } else {
            this.settingsFragment.requestHostAction(8001);
        }
    }
}
