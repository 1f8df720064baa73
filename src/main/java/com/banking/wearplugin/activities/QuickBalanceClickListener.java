package com.banking.wearplugin.activities;

import android.view.View;

import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;

/**
 * Routes a switch tap by login state, the checked state, and QuickBalance status. Each path either
 * changes the permission directly or shows a fragment dialog.
 */
final class QuickBalanceClickListener implements View.OnClickListener {
	
	final AndroidWearSettingsFragment fragment;
	
	QuickBalanceClickListener(AndroidWearSettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Not logged in
		if(!AppState.getInstance().loggedIn) {
			
			if (fragment.quickBalanceSwitch.isChecked()) {
				AppUtils.checkLoggingEnabled();
				// When logged out, a checked switch asks for confirmation before disabling.
				fragment.requestHostAction(8002);
			} else if (DeviceUtils.isAmazonDevice()) {
				fragment.requestHostAction(8006);
			} else {
				fragment.requestHostAction(8001);
			}
			
		} 
		// Logged in
		else {
			
			if (fragment.quickBalanceSwitch.isChecked()) {
				
				// If the device is a quickbalance user
				if(QuickBalanceManager.getInstance().isQuickBalanceActiveUser()) {
					
					fragment.revokeWearPermission();
					
				} else {
					// Show confirm quickbalance disable dialog
					fragment.requestHostAction(8002);
				}
				
				
			} else {
				
				// QuickBalance can't be enabled on an Amazon device
				if (DeviceUtils.isAmazonDevice()) {
					fragment.requestHostAction(8006);
					
				} else { 
					
					if(!QuickBalanceManager.getInstance().isQuickBalanceAvailable()) {
						// show dialog saying quickbalance is not available
						fragment.requestHostAction(8004);
						
					} else {
							
						// A stored id that isn't the active QuickBalance user needs confirmation
						// (8005) before it is replaced.
						if(PreferenceStore.hasKey("qb_enabled_id") && !QuickBalanceManager.getInstance().isQuickBalanceActiveUser()) {
							fragment.requestHostAction(8005);
						
						} else {
							// An existing OAuth token only needs the permission enabled
							if(PreferenceStore.hasKey("qb_enabled_id") && PreferenceStore.hasKey("qb_oauth_token")) {
								fragment.showErrorAlert();
							} else {
								// With no token, this saves the user and starts a fetch while
								// dialog 102 shows. onAuthStateChanged clears that dialog and
								// enables the permission.
								QuickBalanceManager.getInstance().saveQuickBalanceUser();
								QuickBalanceManager.getInstance().fetchOAuthToken();
		
								fragment.requestHostAction(102);
							}
							
						}
					}
				}
			}
		}
	}

}
