package com.banking.activities.fragment;

import android.view.View;

final class EyeprintSettingsToggleListener implements View.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsToggleListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    /**
     * Logged out it shows code 7003 (log in to enable); otherwise the enable attempt, whatever the
     * switch state.
     */
    @Override
    public final void onClick(View view) {
        if (!EyeprintSettingsFragment.isLoggedIn()) {
            this.fragment.requestHostAction(7003);
        } else {
            this.fragment.showUnsupportedDeviceAlert();
        }
    }
}
