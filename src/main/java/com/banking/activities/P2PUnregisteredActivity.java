/*
 * Shows the screen for users not yet registered for person-to-person payments, under the P2P
 * navigation item. Analytics tracking starts after each resume and stops after each pause, so it
 * covers only the time the screen is in front.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class P2PUnregisteredActivity extends IFSActivityController {
	
	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		final boolean isTablet = DeviceUtils.isDrsTablet();
		
		actionBarWrapper.setTitleResId(R.string.P2P_Screen_Title);
		
		final int layoutId = R.layout.p2p_unregistered_activity;
		initLayout(layoutId, new int[] { R.id.fragment_p2p_unregistered });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsTracker.startTracking(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		AnalyticsTracker.stopTracking();
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		// Returns the shared P2P menu entry, unlike the registration screens, which return none.
		return NavigationMenu.getInstance().p2pItem;
	}
}
