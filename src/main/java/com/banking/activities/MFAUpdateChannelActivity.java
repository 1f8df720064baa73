/*
 * Hosts the MFA channel update screen, picking a tablet or phone layout in onCreate and logging an
 * analytics event while the screen is in the foreground. Tracking starts in onResume and stops in
 * onPause, so each visible period gets one start/stop pair.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

/**
 * Update authentication channel for MFA
 */
public class MFAUpdateChannelActivity extends IFSActivityController {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = R.layout.mfa_update_channel_activity;

        // Tablets get their own layout and keep the action bar with a drawer in place of the up
        // arrow. Phones hide the action bar entirely, but the title is still set below for both.
        if (DeviceUtils.isDrsTablet()) {
            layoutId = R.layout.mfa_update_channel_activity_tab;
            actionBarWrapper.replaceUpWithDrawer();
        }
        else {
            actionBarWrapper.setActionBarVisible(false);
            actionBarWrapper.hideHomeUp();
        }

        actionBarWrapper.setTitleResId(R.string.mfa_secure_login);
        initLayout(layoutId, new int[]{R.id.fragment_mfaUpdateChannel});
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_EDIT_NUMBER);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }


    @Override
    protected final DisplayItem createNavigationAdapter() {
        // no navigation menu on this screen
        return null;
    }

}
