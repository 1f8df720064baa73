package com.banking.activities.fragment;

import android.view.View;

import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;

final class EyeprintSettingsSwitchListener implements View.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsSwitchListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    /**
     * Logged out: checked gives 7008 (turn off on this device) and unchecked gives 7003 (log in
     * to enable). Logged in and checked: see below. Logged in and unchecked: the enable attempt.
     */
    @Override
    public final void onClick(View view) {
        if (!EyeprintSettingsFragment.isLoggedIn()) {
            if (this.fragment.eyeprintSwitch.isChecked()) {
                AppUtils.checkLoggingEnabled();
                this.fragment.requestHostAction(7008);
                return;
            }
            this.fragment.requestHostAction(7003);
        } else if (this.fragment.eyeprintSwitch.isChecked()) {
            String loginToDisplay = PreferenceStore.getString("preferred_login_mode");
            // Enrolled for this user and logged in with the password: the credential is deleted on
            // the server; logged in with the eyeprint: 7006; enrolled for another user: 7008.
            if (EyeprintSettingsFragment.isEnrolledForCurrentUser() && !"eyeprint_login".equals(loginToDisplay)) {
                this.fragment.deleteEyeprintCredential();
            } else if (EyeprintSettingsFragment.isEnrolledForCurrentUser() && "eyeprint_login".equals(loginToDisplay)) {
                this.fragment.requestHostAction(7006);
            } else {
                this.fragment.requestHostAction(7008);
            }
        } else {
            this.fragment.showUnsupportedDeviceAlert();
        }
    }
}
