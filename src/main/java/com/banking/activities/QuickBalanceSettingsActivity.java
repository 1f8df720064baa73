/*
 * Hosts the quick balance device settings fragment under the qb_current_device title and shows the
 * header only when logged in. It tracks analytics between resume and pause. Each pause also makes
 * this activity the session's timeout listener and restarts its idle timer.
 */
package com.banking.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

public class QuickBalanceSettingsActivity extends IFSActivityController {

    /**
     * The SessionManager singleton, taken in the constructor and used in onPause.
     */
    private final SessionManager deviceSettingsManager;

    public QuickBalanceSettingsActivity() {
        super();
        deviceSettingsManager = SessionManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initLayout(R.layout.qb_settings_activity, new int[] { R.id.fragment_qb_settings });

        /* Set title to Current Device itself */
        String currentDeviceTitle = AppUtils.getStringResource(R.string.qb_current_device);

        // An empty string resource leaves the title already set by the base controller.
        if (!TextUtils.isEmpty(currentDeviceTitle)) {
            actionBarWrapper.setTitle(currentDeviceTitle);
        }
        actionBarWrapper.setActionBarVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.startTracking(this);

        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_QUICKBALANCE_DEVICE_SETTINGS);
    }

    @Override
    protected void onPause() {

        super.onPause();

        // This runs after super.onPause on every pause, so leaving the screen hands the timeout
        // listener role to this activity with a freshly reset idle time.
        deviceSettingsManager.timeoutListener = this;
        deviceSettingsManager.resetIdleTime();
        deviceSettingsManager.restartTimer();

        AnalyticsTracker.stopTracking();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(actionBarWrapper.idFirst, menu);

        // Header visibility follows the login state at the time the menu is created; INVISIBLE
        // keeps the header's space.
        if (!AppState.getInstance().loggedIn) {
            setHeaderVisibility(View.INVISIBLE);
        } else {
            setHeaderVisibility(View.VISIBLE);
        }
        return true;
    }
}
