/*
 * Dialog button handler that only dismisses its dialog; the settings fragment it holds is not
 * used.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class QuickBalanceCancelListener implements DialogInterface.OnClickListener {
    final QuickBalanceSettingsFragment settingsFragment;

    QuickBalanceCancelListener(QuickBalanceSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonNumber) {
        dialog.dismiss();
    }
}
