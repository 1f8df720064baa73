/*
 * Dialog button handler that resets the settings fragment's error buttons; it neither calls
 * dismiss itself nor changes the eyeprint switch.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class EyeprintSettingsPasswordListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsPasswordListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.resetErrorButtons();
    }
}
