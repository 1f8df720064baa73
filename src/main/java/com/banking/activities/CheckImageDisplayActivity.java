/*
 * Displays a check image with the action bar hidden, picking a tablet or phone layout that both
 * host the same fragment id. It tracks the check image screen while resumed and fades out when it
 * finishes.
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

/**
 * Controller for displaying check images.
 */
public class CheckImageDisplayActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setActionBarVisible(false);
        if (DeviceUtils.isDrsTablet()) {
            initLayout(R.layout.check_display_activity_tab, new int[]{R.id.fragment_checkimagedisplay});
        } else {
            initLayout(R.layout.check_display_activity, new int[]{R.id.fragment_checkimagedisplay});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking starts here and stops in onPause, covering only the time the image is on
        // screen.
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen(AnalyticsEvent.CHECK_IMAGE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    /**
     * Finish the activity with fade out animation
     */
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish so these fade animations replace the
        // default exit transition for this close.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.getInstance().rdcItem;
    }
}
