/*
 * Shows the multi-factor confirm-identity screen around fragment_mfaConfirmId. Tablets use the
 * _tab layout with a drawer in place of up, while phones hide the action bar and the home-up
 * button. Analytics records MFA_NUMBER_ON_FILE while the screen is in the foreground.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

public class MFAConfirmIdActivity extends IFSActivityController {
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
        // The phone layout is the default, and only tablets swap it.
        int layoutId = R.layout.mfa_confirm_id_activity;
        if (DeviceUtils.isDrsTablet()) {
            layoutId = R.layout.mfa_confirm_id_activity_tab;
            this.actionBarWrapper.replaceUpWithDrawer();
        } else {
            this.actionBarWrapper.setActionBarVisible(false);
            this.actionBarWrapper.hideHomeUp();
        }

        this.actionBarWrapper.setTitleResId(R.string.mfa_secure_login);
        this.initLayout( layoutId,
            new int[] { R.id.fragment_mfaConfirmId } );
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Tracking starts here and stops in onPause, so it covers only the visible period.
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen( AnalyticsEvent.MFA_NUMBER_ON_FILE );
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
