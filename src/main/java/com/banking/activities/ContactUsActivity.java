/*
 * Shows the contact us fragment inside one of four layouts, chosen by device type and by whether
 * the shared app state reports a logged-in user.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

import com.banking.controller.IFSActivityController;
import com.banking.session2.AppState;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for displaying the contact us screen.
 */
public class ContactUsActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login state is read once at creation, so logging in or out while this screen stays open
        // does not change its layout.
        boolean loggedIn = AppState.getInstance().loggedIn;
        // Zero is only a starting value; each branch below assigns one of the four layouts, so a
        // logged-in tablet gets contactus_activity_login_tab and a logged-out phone gets
        // contactus_activity.
        int layout = 0;
        if (DeviceUtils.isDrsTablet()) {
            if (loggedIn) {
                layout = R.layout.contactus_activity_login_tab;
            } else {
                layout = R.layout.contactus_activity_tab;
            }
        } else {
            if (loggedIn) {
                layout = R.layout.contactus_activity_login;
            } else {
                layout = R.layout.contactus_activity;
            }
        }
        actionBarWrapper.setTitleResId(R.string.more_screen_title);
        actionBarWrapper.setActionBarVisible(true);
        initLayout(layout, new int[]{R.id.fragment_contactus});
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);
        // Tracked under the more screen event, matching the more screen title and navigation item.
        AnalyticsTracker.trackScreen(AnalyticsEvent.MORE);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.getInstance().moreItem;
    }
}
