/*
 * Shows the list of purchase-reward cash-back offers under the rewards item. Each resume restarts
 * analytics tracking and reports the offers event and the purchase-reward category, and each pause
 * stops tracking.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsCategory;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class PRListActivity extends IFSActivityController {
	
	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		actionBarWrapper.setTitleResId(R.string.cash_back_offer);
		
		final int layoutId = R.layout.purchase_reward_activity;
		initLayout(layoutId, new int[] { R.id.fragment_PRList });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsTracker.startTracking(this);
		// The event and category are reported on every resume, so each return to this screen
		// counts again.
		AnalyticsTracker.trackEvent(AnalyticsEvent.PR_OFFERS);
		AnalyticsTracker.trackCategory(AnalyticsCategory.PR);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		AnalyticsTracker.stopTracking();
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		return NavigationMenu.getInstance().rewardsItem;
	}
}
