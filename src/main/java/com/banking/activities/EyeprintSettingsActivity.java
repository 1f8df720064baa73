/*
 * Hosts the eyeprint settings fragment with a visible action bar and tracks its analytics screen
 * while resumed. On pause it makes this activity the timeout listener of the shared SessionManager
 * and restarts the idle timer. The options menu inflates the wrapper's current menu layout and
 * shows the header only while the app state reports a logged-in user.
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

/**
 * Activity for the eyeprint settings screen.
 */
public class EyeprintSettingsActivity extends IFSActivityController {

    private final SessionManager eyeprintManager = SessionManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initLayout(R.layout.eyeprint_settings_activity, new int[]{R.id.fragment_eyeprint_settings});
        final String title = AppUtils.getStringResource(R.string.title_eyeprintid);
        // The title is applied only when the string resource is non-empty; otherwise the action
        // bar keeps its existing title.
        if (!TextUtils.isEmpty(title)) {
            actionBarWrapper.setTitle(title);
        }
        actionBarWrapper.setActionBarVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen(AnalyticsEvent.EYE_PRINT_SETTINGS);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving this screen resets the idle time and restarts the timer with this activity as
        // listener, so the session timeout counts again from the pause.
        eyeprintManager.timeoutListener = this;
        eyeprintManager.resetIdleTime();
        eyeprintManager.restartTimer();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates whatever menu layout actionBarWrapper holds at this point.
        getMenuInflater().inflate(actionBarWrapper.idFirst, menu);
        
        // Header visibility follows login state; INVISIBLE hides the header but keeps its space in
        // the layout.
        if (!AppState.getInstance().loggedIn) {
            setHeaderVisibility(View.INVISIBLE);
        } else {
            setHeaderVisibility(View.VISIBLE);
        }
        return true;
    }
}
