/*
 * Dialog button that turns the eyeprint switch off, closes the dialog, opens LoginActivity and
 * resets the fragment's error buttons.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.LoginActivity;

final class EyeprintSettingsLoginListener implements DialogInterface.OnClickListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsLoginListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.eyeprintSwitch.setCheckedReal(false);
        dialogInterface.dismiss();
        // startActivity only queues the launch, so resetErrorButtons still runs on this screen
        // before the login screen appears.
        this.fragment.startActivity(new Intent(this.fragment.context, LoginActivity.class));
        this.fragment.resetErrorButtons();
    }
}
