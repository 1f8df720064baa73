/*
 * Dialog button handler that only dismisses its dialog; it changes neither the eyeprint switch nor
 * any error buttons of the settings fragment.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class EyeprintSettingsCloseListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsCloseListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
