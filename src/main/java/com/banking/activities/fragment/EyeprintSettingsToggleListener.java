package com.banking.activities.fragment;

import android.view.View;

final class EyeprintSettingsToggleListener implements View.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsToggleListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    /**
     * Without eyeprint support it shows code 7003; otherwise it always shows the error alert,
     * whatever the switch state.
     */
    @Override
    public final void onClick(View view) {
        if (!EyeprintSettingsFragment.isEyeprintSupported()) {
            this.fragment.showErrorCode(7003);
        } else {
            EyeprintSettingsFragment.showErrorAlert(this.fragment);
        }
    }
}
