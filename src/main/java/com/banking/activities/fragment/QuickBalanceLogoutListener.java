/*
 * Dialog button handler that unchecks the settings fragment's quick balance switch, dismisses the
 * dialog, opens LoginActivity and then calls finishHost.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.LoginActivity;

final class QuickBalanceLogoutListener implements DialogInterface.OnClickListener {
    final QuickBalanceSettingsFragment settingsFragment;

    QuickBalanceLogoutListener(QuickBalanceSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonNumber) {
        // The switch is turned off before the login screen starts, and finishHost runs last.
        this.settingsFragment.quickBalanceSwitch.setCheckedReal(false);
        dialog.dismiss();
        // The intent is built from the fragment's context field; starting it through the fragment
        // requires the fragment to be attached to an activity.
        this.settingsFragment.startActivity(new Intent(this.settingsFragment.context, LoginActivity.class));
        this.settingsFragment.finishHost();
    }
}
