/*
 * Dialog button that leaves the eyeprint switch unchecked through setCheckedReal(false), updating
 * the switch before the dialog is dismissed.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class EyeprintSettingsUncheckListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsUncheckListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.eyeprintSwitch.setCheckedReal(false);
        dialogInterface.dismiss();
    }
}
