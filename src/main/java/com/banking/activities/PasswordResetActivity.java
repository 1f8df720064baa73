/*
 * Shows the password reset screen with its action bar hidden and its home and up controls removed.
 * Analytics tracks the reset event on each resume.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

public class PasswordResetActivity extends IFSActivityController {
	
	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		actionBarWrapper.setTitleResId(R.string.change_password_title);
		final int layoutId = R.layout.password_reset_activity;
		initLayout(layoutId, new int[] { R.id.fragment_password_reset });
		// Home and up are switched off after initLayout, and hideHomeUp() then reapplies the
		// action bar with that setting.
		actionBarWrapper.setActionBarVisible(false);
		actionBarWrapper.hideHomeUp();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Tracking starts after super.onResume and stops in onPause, so the reset event is
		// reported each time the screen returns to the front.
		AnalyticsTracker.startTracking(this);
		AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_PASSWORD_RESET);
	}

	@Override
	protected void onPause() {
		super.onPause();

		AnalyticsTracker.stopTracking();
	}

	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}
}
