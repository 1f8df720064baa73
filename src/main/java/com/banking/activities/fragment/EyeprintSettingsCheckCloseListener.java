/*
 * Dialog button that turns the eyeprint switch back on through setCheckedReal and then dismisses
 * the dialog, so the switch shows the setting as enabled.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class EyeprintSettingsCheckCloseListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsCheckCloseListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.eyeprintSwitch.setCheckedReal(true);
        dialogInterface.dismiss();
    }
}
