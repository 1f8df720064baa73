/*
 * Hosts the account detail fragment and its action bar, choosing a tablet or phone layout at
 * creation. On tablets the action bar menu layout follows whether the color assets are light or
 * dark; on phones only the title is set. The options menu turns the notification item into a badge
 * that shows the unread count. onResume asks the notification handler to refresh when a positive
 * count is stored. Registration with the app client in onResume is undone in onPause, so the two
 * calls stay paired on every visit.
 */
package com.banking.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.analytics.AnalyticsCategory;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

import com.banking.controller.ControllerMessages;
import com.banking.controller.IFSActivityController;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.tab.listeners.TabSelectionListener;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for account details activity.
 */
public class AccountDetailActivity extends IFSActivityController implements TabSelectionListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.syncFeatureFlags();
        if (DeviceUtils.isDrsTablet()) {
            // Both device layouts host the same fragment container id, so only the surrounding
            // layout and action bar setup differ between tablet and phone.
            initLayout(R.layout.account_details_activity_tab, new int[] { R.id.fragment_accountdetail });
            
            // pick the menu layout matching the light or dark assets
            if (ColorContainer.getInstance().assetIsLight()) {
                actionBarWrapper.idFirst = R.layout.ab_account_details_menu;
            } else {
                actionBarWrapper.idFirst = R.layout.ab_account_details_menu_dark;
            }
        } else {
            // mobile layout
            initLayout(R.layout.account_details_activity, new int[] { R.id.fragment_accountdetail });
            actionBarWrapper.setTitleResId(R.string.accounts_screen_title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.app_header_notification);
        if (menuItem != null) {
            // The plain item is replaced by the badge layout so its counter view can be reached;
            // the click listener goes on that view because a custom action view receives the
            // touches instead of the menu item.
            menuItem = MenuItemCompat.setActionView(menuItem, R.layout.badge_layout);
            RelativeLayout notifCount = (RelativeLayout) MenuItemCompat.getActionView(menuItem);
            // onClick of menuItem
            notifCount.setOnClickListener(new MenuItemClickListener(this, menu, menuItem));

            // update notification count, if greater than zero
            int notificationCount = getNewNotificationBadgeCount();
            // A count of 3 shows "3" in the counter; zero or a negative count hides and disables
            // the item so it cannot be tapped.
            if (notificationCount > 0) {
                TextView tv = (TextView) notifCount.findViewById(R.id.counter);
                tv.setText(Integer.toString(notificationCount));
            } else {
                menuItem.setVisible(false);
                menuItem.setEnabled(false);
            }
        }

        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // update notification count on resume
        if (PreferenceStore.hasKey("NEW_NOTIFICATION_COUNT")
                && PreferenceStore.getInt("NEW_NOTIFICATION_COUNT") > 0
                && notificationHandler != null) {

            // Sent only when the stored key exists, its value is above zero and the handler has
            // been set up; otherwise nothing is refreshed here.
            notificationHandler.sendEmptyMessage(ControllerMessages.refreshWhat);
        }
        
        // Register listener for actions in app
        AppUtils.getClient().register(this);
        // Tracking starts on resume and is stopped in onPause, so it is active only while this
        // screen is in the foreground.
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen(AnalyticsEvent.ACCOUNT_TNX);
        AnalyticsTracker.trackCategory(AnalyticsCategory.ACCOUNTS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remove listener for actions in app
        AppUtils.getClient().unregister(this);
        AnalyticsTracker.stopTracking();
    }
    
    /**
     * Required by TabSelectionListener; it changes only the item's visibility and leaves its
     * enabled state as it is.
     */
    @Override
    public final void setActionViewVisible(boolean visible) {
        // Show or hide the filter actionview
        actionBarWrapper.setItemVisible(R.id.btn_gridHeader, visible);
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.getInstance().accountsItem;
    }
}
