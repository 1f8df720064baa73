/*
 * Shows the remote deposit get-started fragment under the deposit check title, using the tablet
 * layout on DRS tablets. It returns the RDC item from NavigationMenu as its navigation item and
 * records RDC_MAIN each time it resumes.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/*
 * RDCGetStartedActivity shows Remote Deposit Capture Get Started Fragment
 *
 */
public class RDCGetStartedActivity extends IFSActivityController {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = R.layout.rdc_getstarted_activity;
        int[] contentFragmentIds = new int[] { R.id.fragment_rdcgetstarted };

        // Only the layout changes on tablets; both layouts are given the same fragment id.
        if (DeviceUtils.isDrsTablet()) {
            layout = R.layout.rdc_getstarted_activity_tab;
        }

        actionBarWrapper.setTitleResId(R.string.Title_deposit_check);
        initLayout(layout, contentFragmentIds);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracking started here is stopped in onPause, so the event is recorded once per resume.
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackEvent(AnalyticsEvent.RDC_MAIN);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTracker.stopTracking();
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        final NavigationMenu navigationMenu = NavigationMenu.getInstance();
        return navigationMenu.rdcItem;
    }

}
