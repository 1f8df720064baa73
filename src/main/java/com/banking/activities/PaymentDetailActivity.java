/*
 * Shows a bill payment's details and acts as the FragmentCallback its fragment uses to set the
 * title and to show or hide action-bar items. On a tablet, the action bar is made visible with a
 * menu layout chosen by whether the color asset is light, and the tablet layout is used. Phones
 * keep the default layout and action-bar settings.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.listeners.FragmentCallback;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

	public class PaymentDetailActivity extends IFSActivityController implements FragmentCallback {

		@Override
		public void onCreate(final Bundle savedState) {
			super.onCreate(savedState);
			
			// Both tablet branches pick the same tablet layout and differ only in the menu layout:
			// light assets get the plain menu, dark assets the dark one.
			final boolean isTablet = DeviceUtils.isDrsTablet();
			int layoutId = R.layout.paymentdetail_activity;
			if (isTablet) {
				actionBarWrapper.setActionBarVisible(true);
				if (ColorContainer.getInstance().assetIsLight()) {
					actionBarWrapper.idFirst = R.layout.ab_billpay_menu;
					layoutId = R.layout.paymentdetail_activity_tab;
				}
				else {
					actionBarWrapper.idFirst = R.layout.ab_billpay_menu_dark;
					layoutId = R.layout.paymentdetail_activity_tab;
					
				}
			}
			
			initLayout(layoutId, new int[] { R.id.fragment_paymentdetail });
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
			return NavigationMenu.getInstance().billPayItem;
		}
		
		/**
		 * The header callback is accepted and ignored, so ids and extras sent to it have no effect
		 * here.
		 */
		@Override
		public final void setHeader(final String id, final String extra) {
		}
		
		/**
		 * Without data the view-schedule item is taken out of the bar, and nothing in this class
		 * puts it back.
		 */
		@Override
		public final void onNoData() {
			// Enabled and visible are always set together, so the two never disagree for the
			// same id.
			actionBarWrapper.setItemEnabled(R.id.viewschedule_actionview, false);
			actionBarWrapper.setItemVisible(R.id.viewschedule_actionview, false);
		}
		
		@Override
		public final void setCancelShowing(final boolean isVisible) {
			actionBarWrapper.setItemEnabled(R.id.cancel_actionview, isVisible);
			actionBarWrapper.setItemVisible(R.id.cancel_actionview, isVisible);
		}
		
		@Override 
		public final void setShowAllVisible(final boolean isVisible) {
			actionBarWrapper.setItemEnabled(R.id.show_all_actionview, isVisible);
			actionBarWrapper.setItemVisible(R.id.show_all_actionview, isVisible);
		}
		
		@Override
		public final void setScreenTitle(final int titleRes) {
			// Lets the fragment replace the title with any string resource id.
			actionBarWrapper.setTitleResId(titleRes);
		}
	}
