/*
 * Dialog button handler that only dismisses the dialog and leaves the stored settings fragment
 * untouched.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class QuickBalanceDismissListener implements DialogInterface.OnClickListener {
    final QuickBalanceSettingsFragment settingsFragment;

    QuickBalanceDismissListener(QuickBalanceSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonNumber) {
        dialog.dismiss();
    }
}
