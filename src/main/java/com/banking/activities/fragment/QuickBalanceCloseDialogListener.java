/*
 * Dialog button handler whose whole action is dismissing the dialog; the stored settings fragment
 * is not read.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class QuickBalanceCloseDialogListener implements DialogInterface.OnClickListener {
    final QuickBalanceSettingsFragment settingsFragment;

    QuickBalanceCloseDialogListener(QuickBalanceSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
