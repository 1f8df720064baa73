/*
 * Builds the remote deposit screen as two action bar tabs, deposit and check history, backed by a
 * view pager and DepositCheckPagerAdapter. The order the tabs are added fixes their indexes,
 * deposit 0 and history 1, and that index is what onSaveInstanceState stores and onCreate
 * restores. On recreation the fragments already held by the FragmentManager are registered with
 * the controller under each tab's fragment id. trackTabScreen maps a tab's fragment id to its
 * analytics screen.
 */
package com.banking.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import java.util.List;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

import com.banking.activities.fragment.CheckHistoryFragment;
import com.banking.activities.fragment.DepositCheckFragment;
import com.banking.controller.BankingFragmentWithHeader;
import com.banking.controller.IFSActivityController;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for the remote deposit screen.
 */
public class DepositCheckActivity extends IFSActivityController {

    /**
     * Bundle key under which the selected tab index is saved.
     */
    private static String currentTabKey = "KEY_CURRENT_TAB";
    /**
     * Adapter to manage the deposit check tab layout.
     */
    DepositCheckPagerAdapter tabAdapter;
    
    ViewPager viewPager;

    /**
     * Tracks the analytics screen for the given tab fragment id.
     */
    static void trackTabScreen(int tabId) {
        // Ids other than the two tab fragment ids fall to the default case and record nothing.
        switch (tabId) {
            case R.id.checkhistory_fragment_id:
                AnalyticsTracker.trackScreen(AnalyticsEvent.RDC_CHECK_HISTORY);
                break;
            case R.id.deposit_fragment_id:
                AnalyticsTracker.trackScreen(AnalyticsEvent.RDC_MAIN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.rdc_depositcheck_activity, null);        
        actionBarWrapper.setTitleResId(R.string.Title_deposit_check);
        
        // Setup the tab layer
        ActionBar actionBar = actionBarWrapper.actionBar;
        // Tab mode is needed before setSelectedNavigationItem below, which the action bar rejects
        // in standard navigation mode.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabAdapter = new DepositCheckPagerAdapter(this, this, viewPager);

        // Adding deposit first and history second makes them tabs 0 and 1, which the saved index
        // depends on.
        tabAdapter.addTab(actionBar.newTab().setText(AppUtils.getStringResource(R.string.RDC_tab_title_deposit)), DepositCheckFragment.class, R.id.deposit_fragment_id);
        tabAdapter.addTab(actionBar.newTab().setText(AppUtils.getStringResource(R.string.RDC_tab_title_history)), CheckHistoryFragment.class, R.id.checkhistory_fragment_id);

        // handle view restore if the savedInstanceState is available.
        if (savedInstanceState != null) {
            // Set the selected tab
            actionBar.setSelectedNavigationItem(savedInstanceState.getInt(currentTabKey, 0));
            
            // The saved tab index falls back to 0 when missing; fragments kept by the
            // FragmentManager across recreation are registered again under their tab ids, and
            // fragments of other types are skipped.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Register the fragments that already exist
            for(Fragment fragment : fragments) {
                if (fragment instanceof DepositCheckFragment) {
                     registerFragment(((BankingFragmentWithHeader) fragment), R.id.deposit_fragment_id);
                } else if (fragment instanceof CheckHistoryFragment) {
                    registerFragment(((BankingFragmentWithHeader) fragment), R.id.checkhistory_fragment_id); 
                }
            }
        } else {
            // A fresh start always opens on the deposit tab.
            actionBar.setSelectedNavigationItem(0);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }
    
    @Override
    public final int getContentLayoutId() {
        // Tablets get the tab variant of the layout; phones get the same layout onCreate passes to
        // initLayout.
        return DeviceUtils.isDrsTablet() ? R.layout.rdc_depositcheck_activity_tab :
                                           R.layout.rdc_depositcheck_activity;
    }

    @Override
    protected final boolean usesFragmentContainers() {
        // Returns true on every device, unlike screens that report fragment containers only on
        // tablets.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected tab's index, 0 for deposit or 1 for history, for onCreate to restore.
        outState.putInt(currentTabKey, actionBarWrapper.actionBar.getSelectedNavigationIndex());
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.getInstance().rdcItem;
    }
}
