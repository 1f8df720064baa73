/*
 * OK button of the 8001 login-required dialog: it turns the switch off, dismisses the dialog,
 * opens LoginActivity and finishes the settings host.
 */
package com.banking.wearplugin.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.LoginActivity;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	
	final AndroidWearSettingsFragment fragment;
	
	LoginRedirectListener(AndroidWearSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.quickBalanceSwitch.setCheckedReal(false);
		dialog.dismiss();
		fragment.startActivity(new Intent(fragment.context, LoginActivity.class));
		// Finishing the host keeps the settings screen from staying behind the login screen.
		fragment.finishHost();
	}

}
