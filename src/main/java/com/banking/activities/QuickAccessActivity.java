/*
 * Hosts the quick access fragment under the qb_text title and shows the header only for a
 * logged-in user. It records an analytics event on every resume, with tracking started in onResume
 * and stopped in onPause.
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
import com.ifs.banking.fiid1140.R;

public class QuickAccessActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initLayout(R.layout.quick_access_activity, new int[] { R.id.fragment_quick_access });

				/* Set title to Quick Balance itself */

        String quickBalanceTitle = AppUtils.getStringResource(R.string.qb_text);

        // An empty string resource leaves the title that the base controller already set.
        if (!TextUtils.isEmpty(quickBalanceTitle)) {
            actionBarWrapper.setTitle(quickBalanceTitle);
        }
        actionBarWrapper.setActionBarVisible(true);
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(actionBarWrapper.idFirst, menu);

        // Visibility is decided when the menu is created, from the login state at that moment;
        // INVISIBLE hides the header but keeps its space.
        if (!AppState.getInstance().loggedIn) {
            setHeaderVisibility(View.INVISIBLE);
        } else {
            setHeaderVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracking starts before the event is recorded and is stopped in onPause, so each resume
        // logs the event once.
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_QUICKBALANCE_SETTINGS);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }
}
