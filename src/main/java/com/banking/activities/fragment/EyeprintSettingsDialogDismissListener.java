/*
 * Dialog button handler that just dismisses the dialog it belongs to, leaving the eyeprint switch
 * in whatever state it is in.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class EyeprintSettingsDialogDismissListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsDialogDismissListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
