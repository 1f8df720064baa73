/*
 * Button handler that closes its dialog with dismiss and changes no fragment state, so the switch
 * and error buttons stay as they were.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class EyeprintSettingsDismissListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsDismissListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
