/*
 * Hosts the bill pay schedule fragment and drives its action bar items through the
 * FragmentCallback methods. On tablets the menu layout follows light or dark assets, and onResume
 * shows the add payee item only when bill pay is not shut off. Every resume shows the view
 * schedule item in portrait and hides it in landscape, while onNoData hides it when called. The
 * cancel and show all items are toggled through the callbacks, with the enabled state and
 * visibility always set together.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

import com.banking.controller.IFSActivityController;
import com.banking.listeners.FragmentCallback;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for the bill pay payments schedule lists.
 */
public class BillPayActivity extends IFSActivityController implements FragmentCallback {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (DeviceUtils.isDrsTablet()) {
            initLayout(R.layout.billpay_activity_tab, new int[] { R.id.fragment_billpay });
            
            // pick the menu layout matching the light or dark assets
            if (ColorContainer.getInstance().assetIsLight()) {
                actionBarWrapper.idFirst = R.layout.ab_billpay_menu;
            } else {
                actionBarWrapper.idFirst = R.layout.ab_billpay_menu_dark;
            }
        } else {
            initLayout(R.layout.billpay_activity, new int[] { R.id.fragment_billpay });
        }
        actionBarWrapper.setTitleResId(R.string.Bill_pay_screen_title);
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Show action bar based on portrait and landscape settings
        if (AppUtils.isLandscape()) {
            // Because this runs on each resume, a schedule item hidden earlier by onNoData shows
            // again in portrait until onNoData is called again.
            actionBarWrapper.setItemEnabled(R.id.viewschedule_actionview, false);
            actionBarWrapper.setItemVisible(R.id.viewschedule_actionview, false);
        } else {
            actionBarWrapper.setItemEnabled(R.id.viewschedule_actionview, true);
            actionBarWrapper.setItemVisible(R.id.viewschedule_actionview, true);
        }
        
        // on tablets, only show the add payee option if bill pay wasn't turned off
        if (DeviceUtils.isDrsTablet()) {
            if (AppUtils.isBillPayShutOff()) {
                // Add payee is offered on tablets only while bill pay is on; phones leave this
                // item untouched.
                actionBarWrapper.setItemEnabled(R.id.viewaddpayee_actionview, false);
                actionBarWrapper.setItemVisible(R.id.viewaddpayee_actionview, false);
            } else {
                actionBarWrapper.setItemEnabled(R.id.viewaddpayee_actionview, true);
                actionBarWrapper.setItemVisible(R.id.viewaddpayee_actionview, true);
            }
        }

        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen(AnalyticsEvent.BP_SCH_PAYMENTS);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }
    
    @Override
    public final void setCancelShowing(boolean visible) {
        // Show or hide the cancel actionview
        actionBarWrapper.setItemEnabled(R.id.cancel_actionview, visible);
        // Visibility follows the enabled state, so a hidden cancel item is also disabled.
        actionBarWrapper.setItemVisible(R.id.cancel_actionview, visible);
    }
    
    @Override
    public final void setShowAllVisible(boolean visible) {
        // Show or hide the show all actionview
        actionBarWrapper.setItemEnabled(R.id.show_all_actionview, visible);
        actionBarWrapper.setItemVisible(R.id.show_all_actionview, visible);
    }

    @Override
    public final void onNoData() {
        // Hides and disables only the schedule item; it stays hidden until the next onResume
        // decides again by orientation.
        actionBarWrapper.setItemEnabled(R.id.viewschedule_actionview, false);
        actionBarWrapper.setItemVisible(R.id.viewschedule_actionview, false);
    }
    
    @Override
    public final void setScreenTitle(int resId) {
        actionBarWrapper.setTitleResId(resId);
    }
    
    /**
     * Required by FragmentCallback; the from and to values are not used here.
     */
    @Override
    public final void setHeader(String from, String to) {
        // intentionally empty
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.getInstance().billPayItem;
    }

}
