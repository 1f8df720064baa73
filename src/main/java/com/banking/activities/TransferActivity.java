/*
 * Hosts the transfer fragment and lets it enable or show the Cancel action through
 * TransferStateListener. On DRS tablets it uses the tablet layout, with the action bar resource
 * chosen by whether the colour assets are light or dark. Resume starts analytics and logs the
 * transfer event and category, and pause stops tracking.
 */
package com.banking.activities;

import android.os.Bundle;
import android.view.WindowManager;

import com.banking.analytics.AnalyticsCategory;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.tab.listeners.TransferStateListener;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class TransferActivity extends IFSActivityController
		implements TransferStateListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Turns on hardware acceleration for the whole window before the layout is built.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		int contentViewId = R.layout.transfer_activity;
		
		// Both branches use the tablet layout and differ only in the action bar resource; phones
		// keep transfer_activity and the default idFirst.
		if(DeviceUtils.isDrsTablet()) {
			if(ColorContainer.getInstance().assetIsLight()) {
				actionBarWrapper.idFirst = R.layout.ab_transfer_menu;
				contentViewId = R.layout.transfer_activity_tab;
			} else {
				actionBarWrapper.idFirst = R.layout.ab_transfer_menu_dark;
				contentViewId = R.layout.transfer_activity_tab;
			}
		}

		actionBarWrapper.setTitleResId(R.string.Transfer_Screen_Title);		
		// idFirst is set before this point, so it is in place by the time the options menu is
		// created after onCreate.
		initLayout(contentViewId, new int[]{R.id.fragment_transfer});

	}


	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsTracker.startTracking(this);
		AnalyticsTracker.trackEvent(AnalyticsEvent.TRANSFER_SCHEDULE);
		AnalyticsTracker.trackCategory(AnalyticsCategory.TRANSFERS);

		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		AnalyticsTracker.stopTracking();
	}
		

	@Override
	public final void setCancelEnabled(boolean enabled) {
		AppUtils.checkLoggingEnabled();
		// Enables or disables the item with id cancel_actionview in the action bar.
		actionBarWrapper.setItemEnabled(R.id.cancel_actionview, enabled);
	}

	@Override
	public final void setCancelVisible(boolean visible) {
		AppUtils.checkLoggingEnabled();
		actionBarWrapper.setItemVisible(R.id.cancel_actionview, visible);
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		NavigationMenu.getInstance();
		return NavigationMenu.transfersItem;
	}

}
