/*
 * Dialog button handler that passes its settings fragment to the static
 * QuickBalanceSettingsFragment.turnOffQuickBalanceAndWear. Unlike the plain dismiss handlers, it
 * does not call dismiss itself.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class QuickBalanceDisableListener implements DialogInterface.OnClickListener {
    final QuickBalanceSettingsFragment settingsFragment;

    QuickBalanceDisableListener(QuickBalanceSettingsFragment quickBalanceSettingsFragment) {
        this.settingsFragment = quickBalanceSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonNumber) {
        QuickBalanceSettingsFragment.turnOffQuickBalanceAndWear(this.settingsFragment);
    }
}
