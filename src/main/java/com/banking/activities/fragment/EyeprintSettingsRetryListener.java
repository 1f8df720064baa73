/*
 * Dialog button handler whose only action is resetErrorButtons on the eyeprint settings fragment;
 * it does not call dismiss itself.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class EyeprintSettingsRetryListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsRetryListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.resetErrorButtons();
    }
}
