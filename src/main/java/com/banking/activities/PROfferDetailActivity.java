/*
 * Shows the details of one cash-back offer under the rewards item. Analytics runs between resume
 * and pause, and the offer-details event and purchase-reward category are reported on each resume.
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

public class PROfferDetailActivity extends IFSActivityController {
	
	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		actionBarWrapper.setTitleResId(R.string.cash_back_offer);

		final int layoutId = R.layout.offer_detail_activity;
		initLayout(layoutId, new int[] { R.id.fragment_PROfferDetail });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsTracker.startTracking(this);
		// Unlike the list screen, this reports PR_OFFER_DETAILS; the category is the same, and
		// both are sent again on every return to the screen.
		AnalyticsTracker.trackEvent(AnalyticsEvent.PR_OFFER_DETAILS);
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
