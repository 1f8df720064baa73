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
     * Not enrolled: checked gives 7008 and unchecked gives 7003. Enrolled and checked: see below.
     * Enrolled and unchecked: the error alert.
     */
    @Override
    public final void onClick(View view) {
        if (!EyeprintSettingsFragment.isEyeprintEnrolled()) {
            if (this.fragment.eyeprintSwitch.isChecked()) {
                AppUtils.checkLoggingEnabled();
                this.fragment.showErrorCode(7008);
                return;
            }
            this.fragment.showErrorCode(7003);
        } else if (this.fragment.eyeprintSwitch.isChecked()) {
            String loginToDisplay = PreferenceStore.getString("preferred_login_mode");
            // Eyeprint login selected but not yet the preferred mode prompts a change; already
            // preferred gives 7006; not selected gives 7008.
            if (EyeprintSettingsFragment.isEyeprintLoginSelected() && !"eyeprint_login".equals(loginToDisplay)) {
                EyeprintSettingsFragment.promptPreferredLoginChange(this.fragment);
            } else if (EyeprintSettingsFragment.isEyeprintLoginSelected() && "eyeprint_login".equals(loginToDisplay)) {
                this.fragment.showErrorCode(7006);
            } else {
                this.fragment.showErrorCode(7008);
            }
        } else {
            EyeprintSettingsFragment.showErrorAlert(this.fragment);
        }
    }
}
