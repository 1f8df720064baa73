/*
 * Dialog button that sets the eyeprint switch off through setCheckedReal and then dismisses the
 * dialog, the opposite of the check-close button.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class EyeprintSettingsUncheckCloseListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsUncheckCloseListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.eyeprintSwitch.setCheckedReal(false);
        dialogInterface.dismiss();
    }
}
