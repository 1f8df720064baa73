/*
 * Shows the adaptive conversion fragment with the action bar and up button hidden, tracks the
 * screen for analytics while resumed, and turns the back key into a logout request.
 */
package com.banking.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for the adaptive conversion screen.
 */
public class AdaptiveConversionActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initLayout(R.layout.adaptive_conversion_activity, new int[]{R.id.fragment_adaptive_conversion});
       
        actionBarWrapper.setTitleResId(R.string.NavBarTitle_AdaptiveConversion);
        actionBarWrapper.setActionBarVisible(false);
        actionBarWrapper.hideHomeUp();       
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen(AnalyticsEvent.TRACK_ADAPTIVE_CONVERSION);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        // The rewards entry serves as this screen's navigation item.
        return NavigationMenu.getInstance().rewardsItem;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back never reaches the base class: it requests logout and returns false, so the event is
        // reported as not consumed; every other key goes to the default handler, and its result is
        // returned.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back is handled here instead of by the default handler
            onLogoutRequested();
            break;
        default:
            // send any input not handled here to default handler
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
