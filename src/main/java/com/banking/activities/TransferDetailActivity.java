/*
 * Shows the transfer success details in its own fragment container, logs the transfer success
 * event to analytics on each resume, stops tracking on pause, and returns the transfers item for
 * navigation.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class TransferDetailActivity extends IFSActivityController {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitleResId(R.string.terminal_success_screen_title);
		initLayout(R.layout.transferdetail_activity,
                new int[]{R.id.fragment_transferdetail});
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsTracker.startTracking(this);
		// Logged on every resume, so coming back to this screen logs the event again.
		AnalyticsTracker.trackEvent(AnalyticsEvent.TRANSFER_SUCCESS);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		AnalyticsTracker.stopTracking();
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		NavigationMenu.getInstance();
		return NavigationMenu.transfersItem;
	}
}
