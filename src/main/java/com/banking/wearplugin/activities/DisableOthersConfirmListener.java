/*
 * OK button of the 8005 dialog: it records this user as the QuickBalance user and starts an OAuth
 * token fetch, as the click listener's enable path does. It then requests host action 102 and
 * turns "is_quickbalance_on" off.
 */
package com.banking.wearplugin.activities;

import android.content.DialogInterface;

import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;

final class DisableOthersConfirmListener implements DialogInterface.OnClickListener {
	
	final AndroidWearSettingsFragment fragment;
	
	DisableOthersConfirmListener(AndroidWearSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QuickBalanceManager.getInstance().saveQuickBalanceUser();
		QuickBalanceManager.getInstance().fetchOAuthToken();
		fragment.requestHostAction(102);
		
		PreferenceStore.putBoolean("is_quickbalance_on", false);
	}

}
