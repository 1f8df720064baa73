/*
 * Shows the multi-factor screen for adding a contact channel. Tablets get the _tab layout with the
 * drawer in place of the up button, while phones hide the action bar and home-up. A PhoneTextView
 * in the layout is initialised only on first creation, and analytics tracking spans resume to
 * pause.
 */
package com.banking.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.tab.components.PhoneTextView;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

public class MFAAddChannelActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = R.layout.mfa_add_channel_activity;
        if (DeviceUtils.isDrsTablet()) {
            layoutId = R.layout.mfa_add_channel_activity_tab;
            this.actionBarWrapper.replaceUpWithDrawer();
        } else {
            this.actionBarWrapper.setActionBarVisible(false);
            this.actionBarWrapper.hideHomeUp();
        }

        this.actionBarWrapper.setTitleResId(R.string.mfa_secure_login);
        initLayout(layoutId, new int[] { R.id.fragment_mfaAddChannel } );

        View tfrAmntEditTxt = this.findViewById(R.id.tfrAmntEditTxt);

        // The null bundle check keeps initText from overwriting text restored when the activity is
        // recreated; instanceof also rules out a null view.
        if ((tfrAmntEditTxt != null) && (tfrAmntEditTxt instanceof PhoneTextView)
                && (savedInstanceState == null)) {

            ((PhoneTextView) tfrAmntEditTxt).initText();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen(AnalyticsEvent.MFA_ADD_NEW_NUMBER);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        // Returning null gives this screen no navigation item.
        return null;
    }
}
